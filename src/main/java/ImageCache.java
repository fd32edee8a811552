import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageCache extends ContextHolder {

    // Attributes: the images that the loading screen loads, one a step
    private static final String[] names = {
        "f0", "f1", "f2", "f3", "f4", "f5", "f6",
        "d0", "d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9", "x"
    };
    private Image[] images = new Image[names.length];

    // load(): start loading with an empty cache
    public final void load() {
        images = new Image[names.length];
    }

    // count(): how many steps loading takes
    public final int count() {
        return names.length;
    }

    // step(): load the image of step i
    public final void step(int i) {
        loadImage(names[i]);
    }

    // loadImage(): the image "/" + name + ".png", read once and then cached
    public final Image loadImage(String name) {
        int i = 0;
        while (!names[i].equals(name)) i++;
        if (images[i] == null) {
            try {
                images[i] = Image.createImage("/" + name + ".png");
            } catch (IOException e) {}
        }
        return images[i];
    }
}
