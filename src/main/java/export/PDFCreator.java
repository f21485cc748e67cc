package export;

public class PDFCreator {
	// pixels per millimetre of the font images: the images of size N are N * FONT_SCALE pixels high
	public static final double FONT_SCALE = 5.0;
}
