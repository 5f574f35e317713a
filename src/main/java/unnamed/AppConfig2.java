package unnamed;

public class AppConfig2 {
	public static boolean isEnabled = true;
	public static String emptyText = "";
}
