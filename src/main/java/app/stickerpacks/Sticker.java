package app.stickerpacks;

import java.io.Serializable;

public class Sticker implements Serializable {
    // The image's file name in the pack's assets folder.
    public String imageFileName;
}
