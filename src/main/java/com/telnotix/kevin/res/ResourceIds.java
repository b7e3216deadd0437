/*
 * Defines the program's fixed int ids as named constants, grouped by kind into one nested holder
 * class per kind. Nothing here computes or changes anything. Every field is a static final int or
 * int array, set either by its initializer or once in its holder's static block. Styleable links
 * the groups: its arrays repeat Attr values as literals, and its index fields give each
 * attribute's position in those arrays, so all three must change together. Fields with
 * initializers are compile-time constants that are copied into the code using them. Fields set in
 * a static block are read from here at run time.
 */
package com.telnotix.kevin.res;

/**
 * Serves only as a namespace. It is final and has no fields or methods of its own, so callers
 * reach every id through a qualified name such as ResourceIds.Id.error_text. Each nested class is
 * static and has its own static initialization, so the first use of one holder runs only that
 * holder's static block and not the others.
 */
public final class ResourceIds {
	
	/**
	 * Private and empty so that code outside this file cannot create a ResourceIds object. Java
	 * still lets the nested classes call it, but nothing in this file does.
	 */
	private ResourceIds(){}
	
	/**
	 * Holds attribute ids that the Styleable arrays repeat. The values rise with the field names
	 * in alphabetical order, from 2130772078 for checkBackground to 2130772443 for textSize. Each
	 * of the ten values appears in exactly one Styleable array. Those arrays hold the numbers as
	 * literals, not as references to these fields, so changing a value here without changing the
	 * matching array entry puts the two out of step.
	 */
	public static final class Attr {
		
		/**
		 * Keeps Attr from being instantiated, because it only holds constants.
		 */
		private Attr(){}
		
		/**
		 * checkBackground, checkStatus and checkTextColor take three consecutive ids, 2130772078
		 * to 2130772080. They are also the first three entries of Styleable.TitleCheckbox, at
		 * indices 0, 1 and 2.
		 */
		public static final int checkBackground = 2130772078;
		public static final int checkStatus = 2130772079;
		public static final int checkTextColor = 2130772080;
		/**
		 * errorImage (2130772177) and errorText (2130772178) make up the whole of
		 * Styleable.ErrorView, in this order. That order is why ErrorView_errorImage is 0 and
		 * ErrorView_errorText is 1.
		 */
		public static final int errorImage = 2130772177;
		public static final int errorText = 2130772178;
		/**
		 * 2130772257 is the single entry of Styleable.TelnoTixKeyboardView. Its index field's name
		 * joins the array name, an underscore and this field's name. Renaming this attribute
		 * therefore means renaming TelnoTixKeyboardView_keybordType to match.
		 */
		public static final int keybordType = 2130772257;
		/**
		 * leftText (2130772273) and rightText (2130772332) sit at indices 3 and 4 of
		 * Styleable.TitleCheckbox. They come after the three check attributes, whose ids are
		 * lower.
		 */
		public static final int leftText = 2130772273;
		public static final int rightText = 2130772332;
		/**
		 * simpleKeybordType, 2130772350, is the only entry of
		 * Styleable.SimpleTelnoTixKeyboardView, so its index is 0. By value it falls between
		 * rightText and textSize, but it belongs to a different array, and TitleCheckbox does not
		 * contain it.
		 */
		public static final int simpleKeybordType = 2130772350;
		/**
		 * textSize has the highest id in Attr and is the last TitleCheckbox entry, at index 5.
		 * Appending a new entry after it would leave indices 0 to 5 as they are, unlike an
		 * insertion earlier in the array.
		 */
		public static final int textSize = 2130772443;
	}

	/**
	 * Holds color ids. colorAccent, colorPrimary and colorPrimaryDark are compile-time constants
	 * set in their declarations. click_disable, click_enable and public_theme_color_normal are
	 * blank finals that the static block fills in. The difference reaches callers: a constant's
	 * number is copied into each class that uses it and can serve as a switch case label. A blank
	 * final is fetched from Color2 at run time, causes Color2 to be initialized first, and cannot
	 * be a case label.
	 */
	public static final class Color2 {
		
		/**
		 * Keeps Color2 from being instantiated, because it only holds static ids.
		 */
		private Color2(){}
		
		/**
		 * Each of these three is a constant, so a class compiled against them keeps its own copy
		 * of the number. After a value changes here, such a class still holds the old number until
		 * it is recompiled. The three run consecutively from 2131099701 to 2131099703.
		 */
		public static final int colorAccent = 2131099701;
		public static final int colorPrimary = 2131099702;
		public static final int colorPrimaryDark = 2131099703;
		/**
		 * Declared without a value, so it must be assigned exactly once in the static block. Java
		 * rejects both a missing assignment and a second one. Its id, 2131099802, is far above the
		 * other colors.
		 */
		public static final int public_theme_color_normal;
		public static final int click_disable;
		/**
		 * click_disable and click_enable are assigned 2131099697 and 2131099698, so the disable
		 * color has the lower id. These two precede the three constant colors in value.
		 */
		public static final int click_enable;
		
		static {
			// Runs once, when Color2 is first initialized, for instance on the first read of one
			// of these three fields. Java's class-initialization rules make other classes wait
			// until the block finishes, so they see the assigned values rather than the default 0.
			click_disable = 2131099697;
			click_enable = 2131099698;
			// Assigned last in the block even though it is declared first among the blank finals.
			// Any assignment order is accepted as long as each blank final is set once before the
			// block ends.
			public_theme_color_normal = 2131099802;
		}
		
	}

	/**
	 * Holds two runs of ids, named x0 to x400 and y0 to y640. The numbers follow the names in text
	 * order, not numeric order: x1 is 2131165448, x10 is 2131165449 and x100 is 2131165450, while
	 * x2 comes only at 2131165559. Within each run the ids rise by exactly one per name. The x run
	 * covers 401 ids, 2131165447 to 2131165847, and the y run covers 641 ids, 2131165848 to
	 * 2131166488.
	 */
	public static final class Dimen {
		
		/**
		 * Keeps Dimen from being instantiated, because it only holds static ids.
		 */
		private Dimen(){}
		
		/**
		 * x0 opens the x run at 2131165447. Every other x id equals this base plus the name's
		 * position in text order, which is how the worked values on later fields are checked.
		 */
		public static final int x0 = 2131165447;
		public static final int x1 = 2131165448;
		public static final int x10 = 2131165449;
		public static final int x100 = 2131165450;
		public static final int x101 = 2131165451;
		public static final int x102 = 2131165452;
		public static final int x103 = 2131165453;
		public static final int x104 = 2131165454;
		public static final int x105 = 2131165455;
		public static final int x106 = 2131165456;
		public static final int x107 = 2131165457;
		public static final int x108 = 2131165458;
		public static final int x109 = 2131165459;
		/**
		 * x11 follows x109 because the order is by text. x0, x1, x10 and the ten names x100 to
		 * x109 come first, putting x11 at position 13, and 2131165447 + 13 = 2131165460.
		 */
		public static final int x11 = 2131165460;
		public static final int x110 = 2131165461;
		public static final int x111 = 2131165462;
		public static final int x112 = 2131165463;
		public static final int x113 = 2131165464;
		public static final int x114 = 2131165465;
		public static final int x115 = 2131165466;
		public static final int x116 = 2131165467;
		public static final int x117 = 2131165468;
		public static final int x118 = 2131165469;
		public static final int x119 = 2131165470;
		public static final int x12 = 2131165471;
		public static final int x120 = 2131165472;
		public static final int x121 = 2131165473;
		public static final int x122 = 2131165474;
		public static final int x123 = 2131165475;
		public static final int x124 = 2131165476;
		public static final int x125 = 2131165477;
		public static final int x126 = 2131165478;
		public static final int x127 = 2131165479;
		public static final int x128 = 2131165480;
		public static final int x129 = 2131165481;
		public static final int x13 = 2131165482;
		public static final int x130 = 2131165483;
		public static final int x131 = 2131165484;
		public static final int x132 = 2131165485;
		public static final int x133 = 2131165486;
		public static final int x134 = 2131165487;
		public static final int x135 = 2131165488;
		public static final int x136 = 2131165489;
		public static final int x137 = 2131165490;
		public static final int x138 = 2131165491;
		public static final int x139 = 2131165492;
		public static final int x14 = 2131165493;
		public static final int x140 = 2131165494;
		public static final int x141 = 2131165495;
		public static final int x142 = 2131165496;
		public static final int x143 = 2131165497;
		public static final int x144 = 2131165498;
		public static final int x145 = 2131165499;
		public static final int x146 = 2131165500;
		public static final int x147 = 2131165501;
		public static final int x148 = 2131165502;
		public static final int x149 = 2131165503;
		public static final int x15 = 2131165504;
		public static final int x150 = 2131165505;
		public static final int x151 = 2131165506;
		public static final int x152 = 2131165507;
		public static final int x153 = 2131165508;
		public static final int x154 = 2131165509;
		public static final int x155 = 2131165510;
		public static final int x156 = 2131165511;
		public static final int x157 = 2131165512;
		public static final int x158 = 2131165513;
		public static final int x159 = 2131165514;
		/**
		 * x16 is the one Dimen field declared without a value; the static block at the end of
		 * Dimen sets it to 2131165515. That number is exactly the slot between x159 (2131165514)
		 * and x160 (2131165516), so the run has no gap. Unlike its neighbours, x16 is not a
		 * compile-time constant: readers fetch it at run time, and it cannot be a switch case
		 * label.
		 */
		public static final int x16;
		public static final int x160 = 2131165516;
		public static final int x161 = 2131165517;
		public static final int x162 = 2131165518;
		public static final int x163 = 2131165519;
		public static final int x164 = 2131165520;
		public static final int x165 = 2131165521;
		public static final int x166 = 2131165522;
		public static final int x167 = 2131165523;
		public static final int x168 = 2131165524;
		public static final int x169 = 2131165525;
		public static final int x17 = 2131165526;
		public static final int x170 = 2131165527;
		public static final int x171 = 2131165528;
		public static final int x172 = 2131165529;
		public static final int x173 = 2131165530;
		public static final int x174 = 2131165531;
		public static final int x175 = 2131165532;
		public static final int x176 = 2131165533;
		public static final int x177 = 2131165534;
		public static final int x178 = 2131165535;
		public static final int x179 = 2131165536;
		public static final int x18 = 2131165537;
		public static final int x180 = 2131165538;
		public static final int x181 = 2131165539;
		public static final int x182 = 2131165540;
		public static final int x183 = 2131165541;
		public static final int x184 = 2131165542;
		public static final int x185 = 2131165543;
		public static final int x186 = 2131165544;
		public static final int x187 = 2131165545;
		public static final int x188 = 2131165546;
		public static final int x189 = 2131165547;
		public static final int x19 = 2131165548;
		public static final int x190 = 2131165549;
		public static final int x191 = 2131165550;
		public static final int x192 = 2131165551;
		public static final int x193 = 2131165552;
		public static final int x194 = 2131165553;
		public static final int x195 = 2131165554;
		public static final int x196 = 2131165555;
		public static final int x197 = 2131165556;
		public static final int x198 = 2131165557;
		public static final int x199 = 2131165558;
		/**
		 * x2 sits at position 112. x0 plus the 111 names beginning with 1 (x1, x10 to x19 and x100
		 * to x199) come before it, and 2131165447 + 112 = 2131165559.
		 */
		public static final int x2 = 2131165559;
		public static final int x20 = 2131165560;
		public static final int x200 = 2131165561;
		public static final int x201 = 2131165562;
		public static final int x202 = 2131165563;
		public static final int x203 = 2131165564;
		public static final int x204 = 2131165565;
		public static final int x205 = 2131165566;
		public static final int x206 = 2131165567;
		public static final int x207 = 2131165568;
		public static final int x208 = 2131165569;
		public static final int x209 = 2131165570;
		public static final int x21 = 2131165571;
		public static final int x210 = 2131165572;
		public static final int x211 = 2131165573;
		public static final int x212 = 2131165574;
		public static final int x213 = 2131165575;
		public static final int x214 = 2131165576;
		public static final int x215 = 2131165577;
		public static final int x216 = 2131165578;
		public static final int x217 = 2131165579;
		public static final int x218 = 2131165580;
		public static final int x219 = 2131165581;
		public static final int x22 = 2131165582;
		public static final int x220 = 2131165583;
		public static final int x221 = 2131165584;
		public static final int x222 = 2131165585;
		public static final int x223 = 2131165586;
		public static final int x224 = 2131165587;
		public static final int x225 = 2131165588;
		public static final int x226 = 2131165589;
		public static final int x227 = 2131165590;
		public static final int x228 = 2131165591;
		public static final int x229 = 2131165592;
		public static final int x23 = 2131165593;
		public static final int x230 = 2131165594;
		public static final int x231 = 2131165595;
		public static final int x232 = 2131165596;
		public static final int x233 = 2131165597;
		public static final int x234 = 2131165598;
		public static final int x235 = 2131165599;
		public static final int x236 = 2131165600;
		public static final int x237 = 2131165601;
		public static final int x238 = 2131165602;
		public static final int x239 = 2131165603;
		public static final int x24 = 2131165604;
		public static final int x240 = 2131165605;
		public static final int x241 = 2131165606;
		public static final int x242 = 2131165607;
		public static final int x243 = 2131165608;
		public static final int x244 = 2131165609;
		public static final int x245 = 2131165610;
		public static final int x246 = 2131165611;
		public static final int x247 = 2131165612;
		public static final int x248 = 2131165613;
		public static final int x249 = 2131165614;
		public static final int x25 = 2131165615;
		public static final int x250 = 2131165616;
		public static final int x251 = 2131165617;
		public static final int x252 = 2131165618;
		public static final int x253 = 2131165619;
		public static final int x254 = 2131165620;
		public static final int x255 = 2131165621;
		public static final int x256 = 2131165622;
		public static final int x257 = 2131165623;
		public static final int x258 = 2131165624;
		public static final int x259 = 2131165625;
		public static final int x26 = 2131165626;
		public static final int x260 = 2131165627;
		public static final int x261 = 2131165628;
		public static final int x262 = 2131165629;
		public static final int x263 = 2131165630;
		public static final int x264 = 2131165631;
		public static final int x265 = 2131165632;
		public static final int x266 = 2131165633;
		public static final int x267 = 2131165634;
		public static final int x268 = 2131165635;
		public static final int x269 = 2131165636;
		public static final int x27 = 2131165637;
		public static final int x270 = 2131165638;
		public static final int x271 = 2131165639;
		public static final int x272 = 2131165640;
		public static final int x273 = 2131165641;
		public static final int x274 = 2131165642;
		public static final int x275 = 2131165643;
		public static final int x276 = 2131165644;
		public static final int x277 = 2131165645;
		public static final int x278 = 2131165646;
		public static final int x279 = 2131165647;
		public static final int x28 = 2131165648;
		public static final int x280 = 2131165649;
		public static final int x281 = 2131165650;
		public static final int x282 = 2131165651;
		public static final int x283 = 2131165652;
		public static final int x284 = 2131165653;
		public static final int x285 = 2131165654;
		public static final int x286 = 2131165655;
		public static final int x287 = 2131165656;
		public static final int x288 = 2131165657;
		public static final int x289 = 2131165658;
		public static final int x29 = 2131165659;
		public static final int x290 = 2131165660;
		public static final int x291 = 2131165661;
		public static final int x292 = 2131165662;
		public static final int x293 = 2131165663;
		public static final int x294 = 2131165664;
		public static final int x295 = 2131165665;
		public static final int x296 = 2131165666;
		public static final int x297 = 2131165667;
		public static final int x298 = 2131165668;
		public static final int x299 = 2131165669;
		/**
		 * x3 comes 111 ids after x2 for the same reason. x2, x20 to x29 and x200 to x299 make 111
		 * names, and 2131165559 + 111 = 2131165670.
		 */
		public static final int x3 = 2131165670;
		public static final int x30 = 2131165671;
		public static final int x300 = 2131165672;
		public static final int x301 = 2131165673;
		public static final int x302 = 2131165674;
		public static final int x303 = 2131165675;
		public static final int x304 = 2131165676;
		public static final int x305 = 2131165677;
		public static final int x306 = 2131165678;
		public static final int x307 = 2131165679;
		public static final int x308 = 2131165680;
		public static final int x309 = 2131165681;
		public static final int x31 = 2131165682;
		public static final int x310 = 2131165683;
		public static final int x311 = 2131165684;
		public static final int x312 = 2131165685;
		public static final int x313 = 2131165686;
		public static final int x314 = 2131165687;
		public static final int x315 = 2131165688;
		public static final int x316 = 2131165689;
		public static final int x317 = 2131165690;
		public static final int x318 = 2131165691;
		public static final int x319 = 2131165692;
		public static final int x32 = 2131165693;
		public static final int x320 = 2131165694;
		public static final int x321 = 2131165695;
		public static final int x322 = 2131165696;
		public static final int x323 = 2131165697;
		public static final int x324 = 2131165698;
		public static final int x325 = 2131165699;
		public static final int x326 = 2131165700;
		public static final int x327 = 2131165701;
		public static final int x328 = 2131165702;
		public static final int x329 = 2131165703;
		public static final int x33 = 2131165704;
		public static final int x330 = 2131165705;
		public static final int x331 = 2131165706;
		public static final int x332 = 2131165707;
		public static final int x333 = 2131165708;
		public static final int x334 = 2131165709;
		public static final int x335 = 2131165710;
		public static final int x336 = 2131165711;
		public static final int x337 = 2131165712;
		public static final int x338 = 2131165713;
		public static final int x339 = 2131165714;
		public static final int x34 = 2131165715;
		public static final int x340 = 2131165716;
		public static final int x341 = 2131165717;
		public static final int x342 = 2131165718;
		public static final int x343 = 2131165719;
		public static final int x344 = 2131165720;
		public static final int x345 = 2131165721;
		public static final int x346 = 2131165722;
		public static final int x347 = 2131165723;
		public static final int x348 = 2131165724;
		public static final int x349 = 2131165725;
		public static final int x35 = 2131165726;
		public static final int x350 = 2131165727;
		public static final int x351 = 2131165728;
		public static final int x352 = 2131165729;
		public static final int x353 = 2131165730;
		public static final int x354 = 2131165731;
		public static final int x355 = 2131165732;
		public static final int x356 = 2131165733;
		public static final int x357 = 2131165734;
		public static final int x358 = 2131165735;
		public static final int x359 = 2131165736;
		public static final int x36 = 2131165737;
		public static final int x360 = 2131165738;
		public static final int x361 = 2131165739;
		public static final int x362 = 2131165740;
		public static final int x363 = 2131165741;
		public static final int x364 = 2131165742;
		public static final int x365 = 2131165743;
		public static final int x366 = 2131165744;
		public static final int x367 = 2131165745;
		public static final int x368 = 2131165746;
		public static final int x369 = 2131165747;
		public static final int x37 = 2131165748;
		public static final int x370 = 2131165749;
		public static final int x371 = 2131165750;
		public static final int x372 = 2131165751;
		public static final int x373 = 2131165752;
		public static final int x374 = 2131165753;
		public static final int x375 = 2131165754;
		public static final int x376 = 2131165755;
		public static final int x377 = 2131165756;
		public static final int x378 = 2131165757;
		public static final int x379 = 2131165758;
		public static final int x38 = 2131165759;
		public static final int x380 = 2131165760;
		public static final int x381 = 2131165761;
		public static final int x382 = 2131165762;
		public static final int x383 = 2131165763;
		public static final int x384 = 2131165764;
		public static final int x385 = 2131165765;
		public static final int x386 = 2131165766;
		public static final int x387 = 2131165767;
		public static final int x388 = 2131165768;
		public static final int x389 = 2131165769;
		public static final int x39 = 2131165770;
		public static final int x390 = 2131165771;
		public static final int x391 = 2131165772;
		public static final int x392 = 2131165773;
		public static final int x393 = 2131165774;
		public static final int x394 = 2131165775;
		public static final int x395 = 2131165776;
		public static final int x396 = 2131165777;
		public static final int x397 = 2131165778;
		public static final int x398 = 2131165779;
		public static final int x399 = 2131165780;
		/**
		 * x4 repeats the pattern once more. x3, x30 to x39 and x300 to x399 make 111 names, and
		 * 2131165670 + 111 = 2131165781.
		 */
		public static final int x4 = 2131165781;
		public static final int x40 = 2131165782;
		/**
		 * x400 is the highest x name and the only three-digit one starting with 4. It therefore
		 * sits right after x40, at 2131165783, and x41 to x49 follow it.
		 */
		public static final int x400 = 2131165783;
		public static final int x41 = 2131165784;
		public static final int x42 = 2131165785;
		public static final int x43 = 2131165786;
		public static final int x44 = 2131165787;
		public static final int x45 = 2131165788;
		public static final int x46 = 2131165789;
		public static final int x47 = 2131165790;
		public static final int x48 = 2131165791;
		public static final int x49 = 2131165792;
		/**
		 * From here on there are no three-digit x names, so each leading digit takes only 11 ids:
		 * x4's group of 12 ends and x5 starts at 2131165793. x6 then starts at 2131165804, x7 at
		 * 2131165815, x8 at 2131165826 and x9 at 2131165837.
		 */
		public static final int x5 = 2131165793;
		public static final int x50 = 2131165794;
		public static final int x51 = 2131165795;
		public static final int x52 = 2131165796;
		public static final int x53 = 2131165797;
		public static final int x54 = 2131165798;
		public static final int x55 = 2131165799;
		public static final int x56 = 2131165800;
		public static final int x57 = 2131165801;
		public static final int x58 = 2131165802;
		public static final int x59 = 2131165803;
		public static final int x6 = 2131165804;
		public static final int x60 = 2131165805;
		public static final int x61 = 2131165806;
		public static final int x62 = 2131165807;
		public static final int x63 = 2131165808;
		public static final int x64 = 2131165809;
		public static final int x65 = 2131165810;
		public static final int x66 = 2131165811;
		public static final int x67 = 2131165812;
		public static final int x68 = 2131165813;
		public static final int x69 = 2131165814;
		public static final int x7 = 2131165815;
		public static final int x70 = 2131165816;
		public static final int x71 = 2131165817;
		public static final int x72 = 2131165818;
		public static final int x73 = 2131165819;
		public static final int x74 = 2131165820;
		public static final int x75 = 2131165821;
		public static final int x76 = 2131165822;
		public static final int x77 = 2131165823;
		public static final int x78 = 2131165824;
		public static final int x79 = 2131165825;
		public static final int x8 = 2131165826;
		public static final int x80 = 2131165827;
		public static final int x81 = 2131165828;
		public static final int x82 = 2131165829;
		public static final int x83 = 2131165830;
		public static final int x84 = 2131165831;
		public static final int x85 = 2131165832;
		public static final int x86 = 2131165833;
		public static final int x87 = 2131165834;
		public static final int x88 = 2131165835;
		public static final int x89 = 2131165836;
		public static final int x9 = 2131165837;
		public static final int x90 = 2131165838;
		public static final int x91 = 2131165839;
		public static final int x92 = 2131165840;
		public static final int x93 = 2131165841;
		public static final int x94 = 2131165842;
		public static final int x95 = 2131165843;
		public static final int x96 = 2131165844;
		public static final int x97 = 2131165845;
		public static final int x98 = 2131165846;
		/**
		 * x99 closes the x run at 2131165847, and y0 takes the next id. The two runs together form
		 * one unbroken block of 1042 ids.
		 */
		public static final int x99 = 2131165847;
		/**
		 * y0 opens the y run at 2131165848, and the same text ordering applies. y1 is the next id
		 * and y10 the one after, as in the x run.
		 */
		public static final int y0 = 2131165848;
		public static final int y1 = 2131165849;
		public static final int y10 = 2131165850;
		public static final int y100 = 2131165851;
		public static final int y101 = 2131165852;
		public static final int y102 = 2131165853;
		public static final int y103 = 2131165854;
		public static final int y104 = 2131165855;
		public static final int y105 = 2131165856;
		public static final int y106 = 2131165857;
		public static final int y107 = 2131165858;
		public static final int y108 = 2131165859;
		public static final int y109 = 2131165860;
		public static final int y11 = 2131165861;
		public static final int y110 = 2131165862;
		public static final int y111 = 2131165863;
		public static final int y112 = 2131165864;
		public static final int y113 = 2131165865;
		public static final int y114 = 2131165866;
		public static final int y115 = 2131165867;
		public static final int y116 = 2131165868;
		public static final int y117 = 2131165869;
		public static final int y118 = 2131165870;
		public static final int y119 = 2131165871;
		public static final int y12 = 2131165872;
		public static final int y120 = 2131165873;
		public static final int y121 = 2131165874;
		public static final int y122 = 2131165875;
		public static final int y123 = 2131165876;
		public static final int y124 = 2131165877;
		public static final int y125 = 2131165878;
		public static final int y126 = 2131165879;
		public static final int y127 = 2131165880;
		public static final int y128 = 2131165881;
		public static final int y129 = 2131165882;
		public static final int y13 = 2131165883;
		public static final int y130 = 2131165884;
		public static final int y131 = 2131165885;
		public static final int y132 = 2131165886;
		public static final int y133 = 2131165887;
		public static final int y134 = 2131165888;
		public static final int y135 = 2131165889;
		public static final int y136 = 2131165890;
		public static final int y137 = 2131165891;
		public static final int y138 = 2131165892;
		public static final int y139 = 2131165893;
		public static final int y14 = 2131165894;
		public static final int y140 = 2131165895;
		public static final int y141 = 2131165896;
		public static final int y142 = 2131165897;
		public static final int y143 = 2131165898;
		public static final int y144 = 2131165899;
		public static final int y145 = 2131165900;
		public static final int y146 = 2131165901;
		public static final int y147 = 2131165902;
		public static final int y148 = 2131165903;
		public static final int y149 = 2131165904;
		public static final int y15 = 2131165905;
		public static final int y150 = 2131165906;
		public static final int y151 = 2131165907;
		public static final int y152 = 2131165908;
		public static final int y153 = 2131165909;
		public static final int y154 = 2131165910;
		public static final int y155 = 2131165911;
		public static final int y156 = 2131165912;
		public static final int y157 = 2131165913;
		public static final int y158 = 2131165914;
		public static final int y159 = 2131165915;
		public static final int y16 = 2131165916;
		public static final int y160 = 2131165917;
		public static final int y161 = 2131165918;
		public static final int y162 = 2131165919;
		public static final int y163 = 2131165920;
		public static final int y164 = 2131165921;
		public static final int y165 = 2131165922;
		public static final int y166 = 2131165923;
		public static final int y167 = 2131165924;
		public static final int y168 = 2131165925;
		public static final int y169 = 2131165926;
		public static final int y17 = 2131165927;
		public static final int y170 = 2131165928;
		public static final int y171 = 2131165929;
		public static final int y172 = 2131165930;
		public static final int y173 = 2131165931;
		public static final int y174 = 2131165932;
		public static final int y175 = 2131165933;
		public static final int y176 = 2131165934;
		public static final int y177 = 2131165935;
		public static final int y178 = 2131165936;
		public static final int y179 = 2131165937;
		public static final int y18 = 2131165938;
		public static final int y180 = 2131165939;
		public static final int y181 = 2131165940;
		public static final int y182 = 2131165941;
		public static final int y183 = 2131165942;
		public static final int y184 = 2131165943;
		public static final int y185 = 2131165944;
		public static final int y186 = 2131165945;
		public static final int y187 = 2131165946;
		public static final int y188 = 2131165947;
		public static final int y189 = 2131165948;
		public static final int y19 = 2131165949;
		public static final int y190 = 2131165950;
		public static final int y191 = 2131165951;
		public static final int y192 = 2131165952;
		public static final int y193 = 2131165953;
		public static final int y194 = 2131165954;
		public static final int y195 = 2131165955;
		public static final int y196 = 2131165956;
		public static final int y197 = 2131165957;
		public static final int y198 = 2131165958;
		public static final int y199 = 2131165959;
		/**
		 * y2 sits 112 ids after y0, exactly as x2 does after x0: 2131165848 + 112 = 2131165960.
		 */
		public static final int y2 = 2131165960;
		public static final int y20 = 2131165961;
		public static final int y200 = 2131165962;
		public static final int y201 = 2131165963;
		public static final int y202 = 2131165964;
		public static final int y203 = 2131165965;
		public static final int y204 = 2131165966;
		public static final int y205 = 2131165967;
		public static final int y206 = 2131165968;
		public static final int y207 = 2131165969;
		public static final int y208 = 2131165970;
		public static final int y209 = 2131165971;
		public static final int y21 = 2131165972;
		public static final int y210 = 2131165973;
		public static final int y211 = 2131165974;
		public static final int y212 = 2131165975;
		public static final int y213 = 2131165976;
		public static final int y214 = 2131165977;
		public static final int y215 = 2131165978;
		public static final int y216 = 2131165979;
		public static final int y217 = 2131165980;
		public static final int y218 = 2131165981;
		public static final int y219 = 2131165982;
		public static final int y22 = 2131165983;
		public static final int y220 = 2131165984;
		public static final int y221 = 2131165985;
		public static final int y222 = 2131165986;
		public static final int y223 = 2131165987;
		public static final int y224 = 2131165988;
		public static final int y225 = 2131165989;
		public static final int y226 = 2131165990;
		public static final int y227 = 2131165991;
		public static final int y228 = 2131165992;
		public static final int y229 = 2131165993;
		public static final int y23 = 2131165994;
		public static final int y230 = 2131165995;
		public static final int y231 = 2131165996;
		public static final int y232 = 2131165997;
		public static final int y233 = 2131165998;
		public static final int y234 = 2131165999;
		public static final int y235 = 2131166000;
		public static final int y236 = 2131166001;
		public static final int y237 = 2131166002;
		public static final int y238 = 2131166003;
		public static final int y239 = 2131166004;
		public static final int y24 = 2131166005;
		public static final int y240 = 2131166006;
		public static final int y241 = 2131166007;
		public static final int y242 = 2131166008;
		public static final int y243 = 2131166009;
		public static final int y244 = 2131166010;
		public static final int y245 = 2131166011;
		public static final int y246 = 2131166012;
		public static final int y247 = 2131166013;
		public static final int y248 = 2131166014;
		public static final int y249 = 2131166015;
		public static final int y25 = 2131166016;
		public static final int y250 = 2131166017;
		public static final int y251 = 2131166018;
		public static final int y252 = 2131166019;
		public static final int y253 = 2131166020;
		public static final int y254 = 2131166021;
		public static final int y255 = 2131166022;
		public static final int y256 = 2131166023;
		public static final int y257 = 2131166024;
		public static final int y258 = 2131166025;
		public static final int y259 = 2131166026;
		public static final int y26 = 2131166027;
		public static final int y260 = 2131166028;
		public static final int y261 = 2131166029;
		public static final int y262 = 2131166030;
		public static final int y263 = 2131166031;
		public static final int y264 = 2131166032;
		public static final int y265 = 2131166033;
		public static final int y266 = 2131166034;
		public static final int y267 = 2131166035;
		public static final int y268 = 2131166036;
		public static final int y269 = 2131166037;
		public static final int y27 = 2131166038;
		public static final int y270 = 2131166039;
		public static final int y271 = 2131166040;
		public static final int y272 = 2131166041;
		public static final int y273 = 2131166042;
		public static final int y274 = 2131166043;
		public static final int y275 = 2131166044;
		public static final int y276 = 2131166045;
		public static final int y277 = 2131166046;
		public static final int y278 = 2131166047;
		public static final int y279 = 2131166048;
		public static final int y28 = 2131166049;
		public static final int y280 = 2131166050;
		public static final int y281 = 2131166051;
		public static final int y282 = 2131166052;
		public static final int y283 = 2131166053;
		public static final int y284 = 2131166054;
		public static final int y285 = 2131166055;
		public static final int y286 = 2131166056;
		public static final int y287 = 2131166057;
		public static final int y288 = 2131166058;
		public static final int y289 = 2131166059;
		public static final int y29 = 2131166060;
		public static final int y290 = 2131166061;
		public static final int y291 = 2131166062;
		public static final int y292 = 2131166063;
		public static final int y293 = 2131166064;
		public static final int y294 = 2131166065;
		public static final int y295 = 2131166066;
		public static final int y296 = 2131166067;
		public static final int y297 = 2131166068;
		public static final int y298 = 2131166069;
		public static final int y299 = 2131166070;
		public static final int y3 = 2131166071;
		public static final int y30 = 2131166072;
		public static final int y300 = 2131166073;
		public static final int y301 = 2131166074;
		public static final int y302 = 2131166075;
		public static final int y303 = 2131166076;
		public static final int y304 = 2131166077;
		public static final int y305 = 2131166078;
		public static final int y306 = 2131166079;
		public static final int y307 = 2131166080;
		public static final int y308 = 2131166081;
		public static final int y309 = 2131166082;
		public static final int y31 = 2131166083;
		public static final int y310 = 2131166084;
		public static final int y311 = 2131166085;
		public static final int y312 = 2131166086;
		public static final int y313 = 2131166087;
		public static final int y314 = 2131166088;
		public static final int y315 = 2131166089;
		public static final int y316 = 2131166090;
		public static final int y317 = 2131166091;
		public static final int y318 = 2131166092;
		public static final int y319 = 2131166093;
		public static final int y32 = 2131166094;
		public static final int y320 = 2131166095;
		public static final int y321 = 2131166096;
		public static final int y322 = 2131166097;
		public static final int y323 = 2131166098;
		public static final int y324 = 2131166099;
		public static final int y325 = 2131166100;
		public static final int y326 = 2131166101;
		public static final int y327 = 2131166102;
		public static final int y328 = 2131166103;
		public static final int y329 = 2131166104;
		public static final int y33 = 2131166105;
		public static final int y330 = 2131166106;
		public static final int y331 = 2131166107;
		public static final int y332 = 2131166108;
		public static final int y333 = 2131166109;
		public static final int y334 = 2131166110;
		public static final int y335 = 2131166111;
		public static final int y336 = 2131166112;
		public static final int y337 = 2131166113;
		public static final int y338 = 2131166114;
		public static final int y339 = 2131166115;
		public static final int y34 = 2131166116;
		public static final int y340 = 2131166117;
		public static final int y341 = 2131166118;
		public static final int y342 = 2131166119;
		public static final int y343 = 2131166120;
		public static final int y344 = 2131166121;
		public static final int y345 = 2131166122;
		public static final int y346 = 2131166123;
		public static final int y347 = 2131166124;
		public static final int y348 = 2131166125;
		public static final int y349 = 2131166126;
		public static final int y35 = 2131166127;
		public static final int y350 = 2131166128;
		public static final int y351 = 2131166129;
		public static final int y352 = 2131166130;
		public static final int y353 = 2131166131;
		public static final int y354 = 2131166132;
		public static final int y355 = 2131166133;
		public static final int y356 = 2131166134;
		public static final int y357 = 2131166135;
		public static final int y358 = 2131166136;
		public static final int y359 = 2131166137;
		public static final int y36 = 2131166138;
		public static final int y360 = 2131166139;
		public static final int y361 = 2131166140;
		public static final int y362 = 2131166141;
		public static final int y363 = 2131166142;
		public static final int y364 = 2131166143;
		public static final int y365 = 2131166144;
		public static final int y366 = 2131166145;
		public static final int y367 = 2131166146;
		public static final int y368 = 2131166147;
		public static final int y369 = 2131166148;
		public static final int y37 = 2131166149;
		public static final int y370 = 2131166150;
		public static final int y371 = 2131166151;
		public static final int y372 = 2131166152;
		public static final int y373 = 2131166153;
		public static final int y374 = 2131166154;
		public static final int y375 = 2131166155;
		public static final int y376 = 2131166156;
		public static final int y377 = 2131166157;
		public static final int y378 = 2131166158;
		public static final int y379 = 2131166159;
		public static final int y38 = 2131166160;
		public static final int y380 = 2131166161;
		public static final int y381 = 2131166162;
		public static final int y382 = 2131166163;
		public static final int y383 = 2131166164;
		public static final int y384 = 2131166165;
		public static final int y385 = 2131166166;
		public static final int y386 = 2131166167;
		public static final int y387 = 2131166168;
		public static final int y388 = 2131166169;
		public static final int y389 = 2131166170;
		public static final int y39 = 2131166171;
		public static final int y390 = 2131166172;
		public static final int y391 = 2131166173;
		public static final int y392 = 2131166174;
		public static final int y393 = 2131166175;
		public static final int y394 = 2131166176;
		public static final int y395 = 2131166177;
		public static final int y396 = 2131166178;
		public static final int y397 = 2131166179;
		public static final int y398 = 2131166180;
		public static final int y399 = 2131166181;
		public static final int y4 = 2131166182;
		public static final int y40 = 2131166183;
		public static final int y400 = 2131166184;
		public static final int y401 = 2131166185;
		public static final int y402 = 2131166186;
		public static final int y403 = 2131166187;
		public static final int y404 = 2131166188;
		public static final int y405 = 2131166189;
		public static final int y406 = 2131166190;
		public static final int y407 = 2131166191;
		public static final int y408 = 2131166192;
		public static final int y409 = 2131166193;
		public static final int y41 = 2131166194;
		public static final int y410 = 2131166195;
		public static final int y411 = 2131166196;
		public static final int y412 = 2131166197;
		public static final int y413 = 2131166198;
		public static final int y414 = 2131166199;
		public static final int y415 = 2131166200;
		public static final int y416 = 2131166201;
		public static final int y417 = 2131166202;
		public static final int y418 = 2131166203;
		public static final int y419 = 2131166204;
		public static final int y42 = 2131166205;
		public static final int y420 = 2131166206;
		public static final int y421 = 2131166207;
		public static final int y422 = 2131166208;
		public static final int y423 = 2131166209;
		public static final int y424 = 2131166210;
		public static final int y425 = 2131166211;
		public static final int y426 = 2131166212;
		public static final int y427 = 2131166213;
		public static final int y428 = 2131166214;
		public static final int y429 = 2131166215;
		public static final int y43 = 2131166216;
		public static final int y430 = 2131166217;
		public static final int y431 = 2131166218;
		public static final int y432 = 2131166219;
		public static final int y433 = 2131166220;
		public static final int y434 = 2131166221;
		public static final int y435 = 2131166222;
		public static final int y436 = 2131166223;
		public static final int y437 = 2131166224;
		public static final int y438 = 2131166225;
		public static final int y439 = 2131166226;
		public static final int y44 = 2131166227;
		public static final int y440 = 2131166228;
		public static final int y441 = 2131166229;
		public static final int y442 = 2131166230;
		public static final int y443 = 2131166231;
		public static final int y444 = 2131166232;
		public static final int y445 = 2131166233;
		public static final int y446 = 2131166234;
		public static final int y447 = 2131166235;
		public static final int y448 = 2131166236;
		public static final int y449 = 2131166237;
		public static final int y45 = 2131166238;
		public static final int y450 = 2131166239;
		public static final int y451 = 2131166240;
		public static final int y452 = 2131166241;
		public static final int y453 = 2131166242;
		public static final int y454 = 2131166243;
		public static final int y455 = 2131166244;
		public static final int y456 = 2131166245;
		public static final int y457 = 2131166246;
		public static final int y458 = 2131166247;
		public static final int y459 = 2131166248;
		public static final int y46 = 2131166249;
		public static final int y460 = 2131166250;
		public static final int y461 = 2131166251;
		public static final int y462 = 2131166252;
		public static final int y463 = 2131166253;
		public static final int y464 = 2131166254;
		public static final int y465 = 2131166255;
		public static final int y466 = 2131166256;
		public static final int y467 = 2131166257;
		public static final int y468 = 2131166258;
		public static final int y469 = 2131166259;
		public static final int y47 = 2131166260;
		public static final int y470 = 2131166261;
		public static final int y471 = 2131166262;
		public static final int y472 = 2131166263;
		public static final int y473 = 2131166264;
		public static final int y474 = 2131166265;
		public static final int y475 = 2131166266;
		public static final int y476 = 2131166267;
		public static final int y477 = 2131166268;
		public static final int y478 = 2131166269;
		public static final int y479 = 2131166270;
		public static final int y48 = 2131166271;
		public static final int y480 = 2131166272;
		public static final int y481 = 2131166273;
		public static final int y482 = 2131166274;
		public static final int y483 = 2131166275;
		public static final int y484 = 2131166276;
		public static final int y485 = 2131166277;
		public static final int y486 = 2131166278;
		public static final int y487 = 2131166279;
		public static final int y488 = 2131166280;
		public static final int y489 = 2131166281;
		public static final int y49 = 2131166282;
		public static final int y490 = 2131166283;
		public static final int y491 = 2131166284;
		public static final int y492 = 2131166285;
		public static final int y493 = 2131166286;
		public static final int y494 = 2131166287;
		public static final int y495 = 2131166288;
		public static final int y496 = 2131166289;
		public static final int y497 = 2131166290;
		public static final int y498 = 2131166291;
		public static final int y499 = 2131166292;
		public static final int y5 = 2131166293;
		public static final int y50 = 2131166294;
		public static final int y500 = 2131166295;
		public static final int y501 = 2131166296;
		public static final int y502 = 2131166297;
		public static final int y503 = 2131166298;
		public static final int y504 = 2131166299;
		public static final int y505 = 2131166300;
		public static final int y506 = 2131166301;
		public static final int y507 = 2131166302;
		public static final int y508 = 2131166303;
		public static final int y509 = 2131166304;
		public static final int y51 = 2131166305;
		public static final int y510 = 2131166306;
		public static final int y511 = 2131166307;
		public static final int y512 = 2131166308;
		public static final int y513 = 2131166309;
		public static final int y514 = 2131166310;
		public static final int y515 = 2131166311;
		public static final int y516 = 2131166312;
		public static final int y517 = 2131166313;
		public static final int y518 = 2131166314;
		public static final int y519 = 2131166315;
		public static final int y52 = 2131166316;
		public static final int y520 = 2131166317;
		public static final int y521 = 2131166318;
		public static final int y522 = 2131166319;
		public static final int y523 = 2131166320;
		public static final int y524 = 2131166321;
		public static final int y525 = 2131166322;
		public static final int y526 = 2131166323;
		public static final int y527 = 2131166324;
		public static final int y528 = 2131166325;
		public static final int y529 = 2131166326;
		public static final int y53 = 2131166327;
		public static final int y530 = 2131166328;
		public static final int y531 = 2131166329;
		public static final int y532 = 2131166330;
		public static final int y533 = 2131166331;
		public static final int y534 = 2131166332;
		public static final int y535 = 2131166333;
		public static final int y536 = 2131166334;
		public static final int y537 = 2131166335;
		public static final int y538 = 2131166336;
		public static final int y539 = 2131166337;
		public static final int y54 = 2131166338;
		public static final int y540 = 2131166339;
		public static final int y541 = 2131166340;
		public static final int y542 = 2131166341;
		public static final int y543 = 2131166342;
		public static final int y544 = 2131166343;
		public static final int y545 = 2131166344;
		public static final int y546 = 2131166345;
		public static final int y547 = 2131166346;
		public static final int y548 = 2131166347;
		public static final int y549 = 2131166348;
		public static final int y55 = 2131166349;
		public static final int y550 = 2131166350;
		public static final int y551 = 2131166351;
		public static final int y552 = 2131166352;
		public static final int y553 = 2131166353;
		public static final int y554 = 2131166354;
		public static final int y555 = 2131166355;
		public static final int y556 = 2131166356;
		public static final int y557 = 2131166357;
		public static final int y558 = 2131166358;
		public static final int y559 = 2131166359;
		public static final int y56 = 2131166360;
		public static final int y560 = 2131166361;
		public static final int y561 = 2131166362;
		public static final int y562 = 2131166363;
		public static final int y563 = 2131166364;
		public static final int y564 = 2131166365;
		public static final int y565 = 2131166366;
		public static final int y566 = 2131166367;
		public static final int y567 = 2131166368;
		public static final int y568 = 2131166369;
		public static final int y569 = 2131166370;
		public static final int y57 = 2131166371;
		public static final int y570 = 2131166372;
		public static final int y571 = 2131166373;
		public static final int y572 = 2131166374;
		public static final int y573 = 2131166375;
		public static final int y574 = 2131166376;
		public static final int y575 = 2131166377;
		public static final int y576 = 2131166378;
		public static final int y577 = 2131166379;
		public static final int y578 = 2131166380;
		public static final int y579 = 2131166381;
		public static final int y58 = 2131166382;
		public static final int y580 = 2131166383;
		public static final int y581 = 2131166384;
		public static final int y582 = 2131166385;
		public static final int y583 = 2131166386;
		public static final int y584 = 2131166387;
		public static final int y585 = 2131166388;
		public static final int y586 = 2131166389;
		public static final int y587 = 2131166390;
		public static final int y588 = 2131166391;
		public static final int y589 = 2131166392;
		public static final int y59 = 2131166393;
		public static final int y590 = 2131166394;
		public static final int y591 = 2131166395;
		public static final int y592 = 2131166396;
		public static final int y593 = 2131166397;
		public static final int y594 = 2131166398;
		public static final int y595 = 2131166399;
		public static final int y596 = 2131166400;
		public static final int y597 = 2131166401;
		public static final int y598 = 2131166402;
		public static final int y599 = 2131166403;
		public static final int y6 = 2131166404;
		public static final int y60 = 2131166405;
		public static final int y600 = 2131166406;
		public static final int y601 = 2131166407;
		public static final int y602 = 2131166408;
		public static final int y603 = 2131166409;
		public static final int y604 = 2131166410;
		public static final int y605 = 2131166411;
		public static final int y606 = 2131166412;
		public static final int y607 = 2131166413;
		public static final int y608 = 2131166414;
		public static final int y609 = 2131166415;
		public static final int y61 = 2131166416;
		public static final int y610 = 2131166417;
		public static final int y611 = 2131166418;
		public static final int y612 = 2131166419;
		public static final int y613 = 2131166420;
		public static final int y614 = 2131166421;
		public static final int y615 = 2131166422;
		public static final int y616 = 2131166423;
		public static final int y617 = 2131166424;
		public static final int y618 = 2131166425;
		public static final int y619 = 2131166426;
		public static final int y62 = 2131166427;
		public static final int y620 = 2131166428;
		public static final int y621 = 2131166429;
		public static final int y622 = 2131166430;
		public static final int y623 = 2131166431;
		public static final int y624 = 2131166432;
		public static final int y625 = 2131166433;
		public static final int y626 = 2131166434;
		public static final int y627 = 2131166435;
		public static final int y628 = 2131166436;
		public static final int y629 = 2131166437;
		public static final int y63 = 2131166438;
		public static final int y630 = 2131166439;
		public static final int y631 = 2131166440;
		public static final int y632 = 2131166441;
		public static final int y633 = 2131166442;
		public static final int y634 = 2131166443;
		public static final int y635 = 2131166444;
		public static final int y636 = 2131166445;
		public static final int y637 = 2131166446;
		public static final int y638 = 2131166447;
		public static final int y639 = 2131166448;
		public static final int y64 = 2131166449;
		/**
		 * y640 is the highest y name and the only three-digit one starting with 6. It comes
		 * straight after y64 (2131166449), which pushes y65 to 2131166451.
		 */
		public static final int y640 = 2131166450;
		public static final int y65 = 2131166451;
		public static final int y66 = 2131166452;
		public static final int y67 = 2131166453;
		public static final int y68 = 2131166454;
		public static final int y69 = 2131166455;
		public static final int y7 = 2131166456;
		public static final int y70 = 2131166457;
		public static final int y71 = 2131166458;
		public static final int y72 = 2131166459;
		public static final int y73 = 2131166460;
		public static final int y74 = 2131166461;
		public static final int y75 = 2131166462;
		public static final int y76 = 2131166463;
		public static final int y77 = 2131166464;
		public static final int y78 = 2131166465;
		public static final int y79 = 2131166466;
		public static final int y8 = 2131166467;
		public static final int y80 = 2131166468;
		public static final int y81 = 2131166469;
		public static final int y82 = 2131166470;
		public static final int y83 = 2131166471;
		public static final int y84 = 2131166472;
		public static final int y85 = 2131166473;
		public static final int y86 = 2131166474;
		public static final int y87 = 2131166475;
		public static final int y88 = 2131166476;
		public static final int y89 = 2131166477;
		public static final int y9 = 2131166478;
		public static final int y90 = 2131166479;
		public static final int y91 = 2131166480;
		public static final int y92 = 2131166481;
		public static final int y93 = 2131166482;
		public static final int y94 = 2131166483;
		public static final int y95 = 2131166484;
		public static final int y96 = 2131166485;
		public static final int y97 = 2131166486;
		public static final int y98 = 2131166487;
		/**
		 * y99 ends the y run at 2131166488. That is 640 above y0's 2131165848, which matches the
		 * 641 names from y0 to y640.
		 */
		public static final int y99 = 2131166488;
		
		static {
			// This is the only statement in Dimen's static block. Deleting it would not compile,
			// because a blank final static field must be definitely assigned by the end of its
			// class's static initialization.
			x16 = 2131165515;
		}
	}

	/**
	 * Holds four ids. They rise with the field names in alphabetical order but are far from
	 * consecutive, from 2131230848 for back_keyboard to 2131231439 for shape_public_bg. No id here
	 * can be derived from another.
	 */
	public static final class Drawable2 {
		
		/**
		 * Keeps Drawable2 from being instantiated, because it only holds static ids.
		 */
		private Drawable2(){}
		
		public static final int back_keyboard = 2131230848;
		public static final int selector_whitesolid_graystroke_nocorner = 2131231331;
		public static final int shape_dialog_bg_white = 2131231412;
		public static final int shape_public_bg = 2131231439;
	}

	/**
	 * Holds 35 ids, all with different values. Eleven are compile-time constants set in their
	 * declarations; the other 24 are blank finals assigned in the static block. Only the constants
	 * can be switch case labels or be copied into calling code. The rest are fetched from Id at
	 * run time, and the first such read runs the static block.
	 */
	public static final class Id {
		
		/**
		 * Keeps Id from being instantiated, because it only holds static ids.
		 */
		private Id(){}
		
		/**
		 * Declared without a value, like the other blank finals here; the static block assigns it
		 * once. The declarations and the assignments are not in the same order. That is allowed,
		 * because each field only has to be assigned exactly once before the block ends.
		 */
		public static final int error_image;
		public static final int error_text;
		public static final int fl_keyboard_top;
		/**
		 * mykeyboard_point is a constant at 2131296924, while every other mykeyboard field is
		 * assigned in the static block. Its value still fits their sequence, between
		 * mykeyboard_clear (2131296923) and mykeyboard_sure (2131296925).
		 */
		public static final int mykeyboard_point = 2131296924;
		public static final int title_text_left;
		public static final int title_text_right;
		public static final int keyboardtextview_price;
		public static final int keyboardtextview_show;
		public static final int keyboardtextview_tips;
		public static final int keyboardtextview_title;
		/**
		 * The digit keys run consecutively: mykeyboard_0 is 2131296910 and mykeyboard_00 is
		 * 2131296911. mykeyboard_1 to mykeyboard_9 follow as 2131296912 to 2131296920, so for a
		 * digit N from 1 to 9 the id is 2131296911 + N (for N = 5, 2131296916). Each value is
		 * still its own literal, so code should name a key by its field rather than by this
		 * arithmetic.
		 */
		public static final int mykeyboard_0;
		public static final int mykeyboard_00;
		public static final int mykeyboard_1;
		public static final int mykeyboard_2;
		public static final int mykeyboard_3;
		public static final int mykeyboard_4;
		public static final int mykeyboard_5;
		public static final int mykeyboard_6;
		public static final int mykeyboard_7;
		public static final int mykeyboard_8;
		public static final int mykeyboard_9;
		public static final int mykeyboard_back;
		public static final int mykeyboard_cancel;
		public static final int mykeyboard_clear;
		public static final int mykeyboard_sure;
		/**
		 * addBonus, addIntegral and addMember are consecutive constants, 2131296289 to 2131296291,
		 * and they are the lowest ids in Id.
		 */
		public static final int addBonus = 2131296289;
		public static final int addIntegral = 2131296290;
		public static final int addMember = 2131296291;
		/**
		 * The four cashpay ids run from 2131296362 to 2131296365 in the alphabetical order of
		 * their names. WithGoods comes before WithOutGoods because G sorts before O.
		 */
		public static final int cashpayMember = 2131296362;
		public static final int cashpayNew = 2131296363;
		public static final int cashpayWithGoods = 2131296364;
		public static final int cashpayWithOutGoods = 2131296365;
		/**
		 * checkLeft, checkOrder and checkRight take 2131296388 to 2131296390. They are unrelated
		 * to Attr.checkBackground and the other check attributes, whose numbers lie in a different
		 * range.
		 */
		public static final int checkLeft = 2131296388;
		public static final int checkOrder = 2131296389;
		public static final int checkRight = 2131296390;
		
		static {
			// Assigns the 24 blank finals once, when Id is first initialized. These fields are not
			// compile-time constants, so a class that reads them looks them up here at run time. A
			// value changed in this block therefore reaches that class without recompiling it.
			error_image = 2131296536;
			error_text = 2131296537;
			fl_keyboard_top = 2131296565;
			// The four keyboardtextview ids run 2131296685 to 2131296688 in the alphabetical order
			// price, show, tips, title.
			keyboardtextview_price = 2131296685;
			keyboardtextview_show = 2131296686;
			keyboardtextview_tips = 2131296687;
			keyboardtextview_title = 2131296688;
			mykeyboard_0 = 2131296910;
			mykeyboard_00 = 2131296911;
			mykeyboard_1 = 2131296912;
			mykeyboard_2 = 2131296913;
			mykeyboard_3 = 2131296914;
			mykeyboard_4 = 2131296915;
			mykeyboard_5 = 2131296916;
			mykeyboard_6 = 2131296917;
			mykeyboard_7 = 2131296918;
			mykeyboard_8 = 2131296919;
			mykeyboard_9 = 2131296920;
			// back, cancel and clear take 2131296921 to 2131296923, straight after mykeyboard_9.
			// sure is assigned 2131296925, one past mykeyboard_point's constant 2131296924.
			mykeyboard_back = 2131296921;
			mykeyboard_cancel = 2131296922;
			mykeyboard_clear = 2131296923;
			mykeyboard_sure = 2131296925;
			// title_text_left and title_text_right, 2131297215 and 2131297216, are the highest ids
			// in Id.
			title_text_left = 2131297215;
			title_text_right = 2131297216;
		}
	}

	/**
	 * Holds five layout ids. The _payment layout is the only compile-time constant; the other four
	 * come from the static block. By value they run 2131493044, 2131493045, 2131493047, 2131493075
	 * and 2131493078, which matches the alphabetical order of the names.
	 */
	public static final class Layout {
		
		/**
		 * Keeps Layout from being instantiated, because it only holds static ids.
		 */
		private Layout(){}
		
		public static final int layout_ecjiakeyboardview_payment = 2131493045;
		/**
		 * Assigned 2131493044 in the static block, one below the _payment layout's constant
		 * 2131493045. Only the _payment one is copied into calling code; this one is read from
		 * Layout at run time.
		 */
		public static final int layout_ecjiakeyboardview;
		public static final int layout_error_view;
		public static final int layout_simple_ecjiakeyboardview;
		public static final int layout_title_checkbox;
		
		static {
			// Runs once, on the first use that initializes Layout, and sets the four blank finals
			// declared above. Each must be assigned here exactly once, or the class does not
			// compile.
			layout_ecjiakeyboardview = 2131493044;
			layout_error_view = 2131493047;
			layout_simple_ecjiakeyboardview = 2131493075;
			layout_title_checkbox = 2131493078;
		}
	}

	/**
	 * Holds a single text id, app_name. Inside ResourceIds, this nested class's name hides
	 * java.lang.String, so any code added to this file that needs a text value must write
	 * java.lang.String in full. The same is true in a file that imports ResourceIds.String by
	 * name.
	 */
	public static final class String {
		
		/**
		 * Keeps this holder from being instantiated, because it only holds a static id.
		 */
		private String(){}
		
		/**
		 * app_name is a compile-time constant, 2131624044, so its number is copied into any class
		 * that uses it.
		 */
		public static final int app_name = 2131624044;
	}

	/**
	 * Groups Attr ids into four named sets. Unlike the other holders, it declares no value inline:
	 * every index field and every array is a blank final set in the static block. None of them is
	 * a compile-time constant, so none can serve as a switch case label, and every read is
	 * resolved against Styleable at run time.
	 */
	public static final class Styleable {
		
		/**
		 * Keeps Styleable from being instantiated, because it only holds static ids and arrays.
		 */
		private Styleable(){}
		
		/**
		 * Each index field is named after its array and the attribute. It must stay below that
		 * array's length: 1 for TelnoTixKeyboardView, 2 for ErrorView, 1 for SimpleTelnoTixKeyboardView
		 * and 6 for TitleCheckbox.
		 */
		public static final int TelnoTixKeyboardView_keybordType;
		/**
		 * ErrorView_errorImage and ErrorView_errorText are 0 and 1. They point at 2130772177 and
		 * 2130772178, the values of Attr.errorImage and Attr.errorText.
		 */
		public static final int ErrorView_errorImage;
		public static final int ErrorView_errorText;
		/**
		 * This index is 0, the same as TelnoTixKeyboardView_keybordType, yet the two point at
		 * different attributes, 2130772350 and 2130772257. An index means something only together
		 * with the array its name starts with.
		 */
		public static final int SimpleTelnoTixKeyboardView_simpleKeybordType;
		/**
		 * Declared in the same order as the TitleCheckbox array entries, so the n-th field here
		 * names the n-th entry. For example, TitleCheckbox_checkStatus is 1, and TitleCheckbox[1]
		 * is 2130772079, the value of Attr.checkStatus.
		 */
		public static final int TitleCheckbox_checkBackground;
		public static final int TitleCheckbox_checkStatus;
		public static final int TitleCheckbox_checkTextColor;
		public static final int TitleCheckbox_leftText;
		public static final int TitleCheckbox_rightText;
		public static final int TitleCheckbox_textSize;

		/**
		 * Each array holds Attr ids, and the index fields above are positions in these arrays. For
		 * example, TitleCheckbox[3] is 2130772273, which is the value of Attr.leftText, and
		 * TitleCheckbox_leftText is 3. Changing an array's contents or order means updating every
		 * index field that points into it.
		 */
		public static final int[] TelnoTixKeyboardView;
		public static final int[] ErrorView;
		public static final int[] SimpleTelnoTixKeyboardView;
		public static final int[] TitleCheckbox;
		
		static {
			// The index values are written in hex but are plain small positions; 0x00000001 is
			// just 1. The indices are assigned before the arrays, which works because no
			// assignment in this block reads another field.
			TelnoTixKeyboardView_keybordType = 0x00000000;
			
			ErrorView_errorImage = 0x00000000;
			ErrorView_errorText = 0x00000001;
			
			SimpleTelnoTixKeyboardView_simpleKeybordType = 0x00000000;
			
			// Each of these must equal the position of the matching id in the TitleCheckbox array
			// assigned below. For example, TitleCheckbox_rightText is 4, and the entry at position
			// 4, 2130772332, is Attr.rightText.
			TitleCheckbox_checkBackground = 0x00000000;
			TitleCheckbox_checkStatus = 0x00000001;
			TitleCheckbox_checkTextColor = 0x00000002;
			TitleCheckbox_leftText = 0x00000003;
			TitleCheckbox_rightText = 0x00000004;
			TitleCheckbox_textSize = 0x00000005;
			
			// These are single-entry arrays, so the only valid index is 0. That is the value of
			// TelnoTixKeyboardView_keybordType here and of SimpleTelnoTixKeyboardView_simpleKeybordType
			// for the next array.
			TelnoTixKeyboardView = new int[]{2130772257};
			// ErrorView lists 2130772177 before 2130772178, matching the index values 0 and 1 set
			// above. Swapping the two entries would make each ErrorView index read the other
			// attribute.
			ErrorView = new int[]{2130772177,2130772178};
			// Holds only 2130772350, the value of Attr.simpleKeybordType. Only the array
			// references are final, so each index field keeps pointing at the intended attribute
			// only as long as no code writes into these arrays.
			SimpleTelnoTixKeyboardView = new int[]{2130772350};
			// The entries rise from 2130772078 to 2130772443, and the index fields 0 to 5 follow
			// the same order. Inserting an attribute in the middle shifts the index of every
			// attribute after it.
			TitleCheckbox = new int[]{2130772078,2130772079,2130772080,2130772273,2130772332,2130772443};
		}
	}
}
