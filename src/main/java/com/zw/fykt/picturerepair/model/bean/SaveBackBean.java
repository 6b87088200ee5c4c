/*
 * A holder for the paths that one ID-photo save produces. Each setter only stores its argument,
 * with no check that the value is non-null or that the file exists.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Where a saved ID photo went: the single photo and the print sheet, each in the gallery
 * (Camera_*) and inside the app (Inside_*).
 */
public class SaveBackBean {

    /**
     * A field that is never set stays null, so a save that writes no print sheet leaves both print
     * paths null for whoever reads them.
     */
    private String Camera_single_Path;
    private String Inside_single_Path;
    private String Camera_print_Path;
    private String Inside_print_Path;

    public String getCamera_single_Path() {
        return Camera_single_Path;
    }

    public void setCamera_single_Path(String camera_single_Path) {
        Camera_single_Path = camera_single_Path;
    }

    public void setInside_single_Path(String inside_single_Path) {
        Inside_single_Path = inside_single_Path;
    }

    public String getCamera_print_Path() {
        return Camera_print_Path;
    }

    public void setCamera_print_Path(String camera_print_Path) {
        Camera_print_Path = camera_print_Path;
    }

    public void setInside_print_Path(String inside_print_Path) {
        Inside_print_Path = inside_print_Path;
    }
}
