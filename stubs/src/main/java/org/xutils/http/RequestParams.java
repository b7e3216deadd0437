// Stand-in for the xUtils3 library: only the members this app calls; not the vendor's code.
package org.xutils.http;

/**
 * What to fetch and where to save it.
 */
public class RequestParams {

    final String uri;
    String saveFilePath;
    boolean autoRename;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** The file the download is written to. A relative path is taken from the working directory. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /**
     * When true and the response names a file (Content-Disposition filename), the download is saved
     * under that name in the save path's folder instead.
     */
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
