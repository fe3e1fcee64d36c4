package Facebook;

/**
 * Stand-in for the Facebook sign-in service, which can't be had here. LogIn signs in the user
 * that the settings name (the system properties facebook.id, facebook.name and facebook.email)
 * and signs nobody in where facebook.id is not set.
 */
public class FacebookSignIn {

	private static String ID, Name, Email;

	public static boolean LogIn() {
		ID = System.getProperty("facebook.id");
		Name = System.getProperty("facebook.name", "Facebook User");
		Email = System.getProperty("facebook.email", " ");
		return ID != null;
	}

	public static void LogOut() {
		ID = null;
	}

	public static boolean IsSignedIn() {
		return ID != null;
	}

	public static String GetID() {
		return ID;
	}

	public static String GetName() {
		return Name;
	}

	public static String GetEmail() {
		return Email;
	}
}
