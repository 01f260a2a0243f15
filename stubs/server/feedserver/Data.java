package feedserver;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * What the feed server stand-in serves: the JSON files under stubs/data/ (relative to the project directory, the
 * working directory of the tests) and, for each image name the data uses, a small PNG of one colour made from the name.
 */
public class Data {

	public static JSONObject json(String file) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data", file)), "UTF-8"));
	}

	/** The URL under which the server serves the image of this name. */
	public static String imageUrl(String name) {
		return FeedServer.BASE_URL + "/images/" + name + ".png";
	}

	public static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
