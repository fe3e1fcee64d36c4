/*
 * Sends form-encoded HTTP POST requests to the game server and returns the reply text. Each value
 * in Data is paired by position with the name at the same index in Index, so Data needs at least
 * as many entries as Index. The server base address comes from a system property with a built-in
 * default. PostHandler returns "0" when the request fails.
 */
package Support;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Post {
	/**
	 * Full address of the user-data script, built from the server base address when each object is
	 * created.
	 */
	public String 	UserData = new String(GetServerAddress() + "/SluzzerGetUserData.php");	
    String[] Data;
    String[] Index;
    private String  WhereToSend;

	public Post(String data, String index) {
		if(data ==null || index == null )
			System.out.println("There Is a problem with data submitted to Post constructor!");
		Data = new String[1];
		Index = new String[1]; 
		Data[0] = data; 
		Index[0] = index;	
	}
	
	public Post(String[] data){
		Data = data;
	}
    
	public Post(String[] data, String[] index) {
		if(data ==null || index == null )
			System.out.println("There Is a problem with data submitted to Post constructor!");
		Data = data;
		Index = index;	
	}	
	
    /**
     * The only constructor that sets WhereToSend, which ServerPostHandler relies on.
     */
    public Post(String[] data, String[] index, String TargetFile) {
		if(data ==null || index == null ) 
			Log.i("Support->Post", "There Is a problem with data submitted to Post constructor!");
		Data = data; 
		Index = index;
		WhereToSend = new String( GetServerAddress() + "/" + TargetFile  );	
	}
	
    public String ServerPostHandler(){
    	return this.PostHandler(WhereToSend);
    }
	
    public String PostHandler(String address){
	    	
	    	String TempString = "0";
	    	HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(address);	
			try {
	        // Add your data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(Index.length);
	        for (int i = 0; i< Index.length; i++)
	        	nameValuePairs.add(new BasicNameValuePair(Index[i], Data[i]));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	        
            // Create a response handler
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            
            // Removes the first two characters of the response body before returning it.
            TempString = httpclient.execute(httppost, responseHandler).substring(2);
            
            Log.i("PostHandler", "Server php response: " + TempString);
          
	    	} catch (ClientProtocolException e) {
	    	} catch (IOException | NullPointerException e) {}
	    return TempString;}
	
    public static String GetServerAddress(){
    	// The suzzle.server system property, when set, replaces the default base address.
    	return System.getProperty("suzzle.server", "http://game-server.example");
    }
    
}
