/*
 * Places a hint button on the game layout that can be bought once. A press opens a confirmation
 * dialog showing a coin cost chosen by level. Confirming asks UserManager to subtract that cost,
 * and only a successful charge marks the hint as used and changes the images of the hint button
 * and the first song button. After that, a press only shows a short notice.
 */
package Support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import elmera.il.R;

public class HintHandler {
	
	
	/**
	 * Number of coins charged for the hint; a level without a case in getCostByLevel costs 0.
	 */
	private int Cost;
	/**
	 * Set only after a successful charge, so cancelling or not having enough coins keeps the hint
	 * available.
	 */
	private boolean wasused = false;
	private Context context;
	private RelativeLayout RL;
	private Button Hinter, FirstButton;
	private UserManager UManager;
	
	
	
	
	public HintHandler(Context con, int level, RelativeLayout RelLay, Button firstbut) {
		context = con; Cost = getCostByLevel(level); RL = RelLay; UManager = new UserManager(context);

		Hinter =  new Button(context);
		Hinter.setBackgroundResource(R.drawable.hintbutton);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        	display.getSize(size);
    	// Square with a side of one eighth of the screen height, placed width/19 from the left at
    	// 0.8 of the height, mirroring the stop button in GameSupport.
    	Hinter.setLayoutParams(new LinearLayout.LayoutParams(size.y/8,size.y/8));
    	Hinter.setX(size.x/19);
    	Hinter.setY((float) (size.y/1.25));
		RL.addView(Hinter);
		HintOnTouchListener(Hinter);
		FirstButton = firstbut;
	}

	

	/**
	 * Level 1 costs 2, pop costs 20, and rock and top-10 cost 50 each; any other level returns 0.
	 */
	private int getCostByLevel(int level){
		int value = 0;
		switch (level) {
    		case SongManager.LEVELNUMBER_LEVEL1: 	value = 2; 	break;
    		case SongManager.LEVELNUMBER_POP: 		value = 20; break;
    		case SongManager.LEVELNUMBER_ROCK: 	 	value = 50; break;
    	    case SongManager.LEVELNUMBER_TOP10:  	value = 50; break;
	    }return value;
	}
	
	
	
	
	private void HintOnTouchListener(Button H){
		H.setOnTouchListener(new View.OnTouchListener() {
	    	@Override 
	    	public boolean onTouch(View v, MotionEvent event) {

	    		  switch (event.getAction()) {
	    	        case MotionEvent.ACTION_DOWN:  
	    	        	if (!wasused)  Hinter.setBackgroundResource(R.drawable.hintbuttonpushed);
	    	        	else Toast.makeText(context, "Hint was used once", Toast.LENGTH_SHORT ).show();
	    	            break;
	    	        case MotionEvent.ACTION_UP:	                          				
	    	        		if (!wasused) {
	    	        			Hinter.setBackgroundResource(R.drawable.hintbutton);
	    	        			CostWarning(wasused);
	    	        		} else 	if (wasused) Hinter.setBackgroundResource(R.drawable.hintusedbutton);
	    	        	break;
	    	        }
	    		 return true;
	    	} 
		});	
	}
	
	private void CostWarning(final boolean used){
		if (!used){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Are You Sure?"); 
			alertDialogBuilder.setMessage("This action will cost you \n" + Cost + " SuzCoins");
			alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
			@Override
				public void onClick(DialogInterface dialog, int which) {
				}} );
			alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
			@Override
				public void onClick(DialogInterface dialog,int which) {
					// If SubtractScores returns false, wasused stays false and a notice is shown
					// instead.
					if(UManager.SubtractScores(Cost)){
						UpdateUI();
						wasused = true;
					}else Toast.makeText(context, "You don't have enough SuzCoins", Toast.LENGTH_SHORT ).show();
			}});AlertDialog alertD = alertDialogBuilder.create();alertD.show();
		}
	}
	
	private void UpdateUI(){
		Hinter.setBackgroundResource(R.drawable.hintusedbutton);
    	// Changes the look of the button that was passed to the constructor as the one the hint
    	// points to.
    	FirstButton.setBackgroundResource(R.drawable.affectbuttonfirstone);
	}
}
