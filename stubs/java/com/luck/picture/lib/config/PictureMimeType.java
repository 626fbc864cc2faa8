// Stand-in for PictureSelector (com.luck.picture.lib): media kinds by MIME type, 1 image (also when
// unknown), 2 video, 3 audio; and whether a path is a content:// Uri.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int getMimeType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return 2;
        } else if (mimeType != null && mimeType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
