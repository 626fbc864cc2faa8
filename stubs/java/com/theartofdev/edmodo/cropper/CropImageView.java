// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): holds the option enum our
// code passes. The stand-in crops without showing a crop view, so the guidelines are not drawn.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
