/*
 * Serializable record of one grid entry, whose type code the adapter reads: 1, 2 and 4 show a
 * local file with different overlays, 3 shows a remote URL, and 5 is the add tile. It also holds a
 * local path, a URL and a display name.
 */
package com.beldetor.business.aution.view.uploadfileview;

import java.io.Serializable;

public final class UploadFileItem implements Serializable {
    public final String getName() {return this.name;}

    public final String getLocalPath() {return this.localPath;}

    public final void setLocalPath(String localPath) {this.localPath = localPath;}

    public final String getUrl() {return this.url;}

    public final void setUrl(String url) {this.url = url;}

    public final int getType() {return this.type;}

    public final void setType(int type) {this.type = type;}

    private String localPath;
    private String url;
    private int type;
    private String name;
    private boolean selected = false;
}
