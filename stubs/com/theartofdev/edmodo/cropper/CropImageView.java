// Stand-in for com.theartofdev.edmodo.cropper.CropImageView: only its option enums.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {}

    public enum Guidelines { OFF, ON }

    public enum CropShape { OVAL }
}
