/*
 * Draws a bar chart with one bar for each entry whose walk value is nonzero, a date label under
 * each bar, and bars that grow upward when the view first appears. The constructor stores the
 * lists and calls init. init records the nonzero indices in positions, builds the paints, sets the
 * view width from the bar count and registers a one-shot pre-draw listener that starts the
 * animation thread. That thread raises the shared percent field and calls postInvalidate. onDraw
 * and drawDate both walk positions, so bar i shows the list entry at index positions.get(i).
 */
package com.mimetra.rtring_c.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welnenex.cloudsport.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DrawAllocation")
public class HomeColumnar extends View{
	
	private Paint paint_date,paint_bg_cicle,paint_rectf_gray,paint_walk_column,paint_run_column;
    private float interval_left_right,tb;
    private int fineLineColor=0x5FAAAAAA;
    private int[] painRuncolor={0xFF9ED8F6,0xFFEEB7BE};
	private int[] painWalkColor={0xFF00A0E9,0xFFE4007F};
	private List<Float> runLists;
	private List<Float> totalLists;
	private List<Float> walkLists;
	private List<String> dates;
	/**
	 * Maps each bar index to its index in the lists; init appends to it, so each init call adds
	 * more entries.
	 */
	private List<Integer> positions = new ArrayList<Integer>();
	
	private String sex,dataType;
	/**
	 * Growth factor from 0 to 1; the animation thread writes it and onDraw reads it.
	 */
	private float percent = 0;
	
	
	public HomeColumnar(Context context,List<Float> totalLists,List<Float> walkLists,List<Float> runLists,List<String> dates,String sex,String dataType) {
		super(context);
		this.runLists = runLists;
		this.totalLists=totalLists;
		this.walkLists = walkLists;
		this.dates = dates;
		this.sex = sex;
		this.dataType = dataType;
		init();
	}
	
	public void init(){
		// With no walk data, no paints, layout or animation are set up; onDraw makes the same
		// check before touching them.
		if(walkLists==null||walkLists.size()==0)return;
		
		tb=getResources().getDimension(R.dimen.historyscore_tb);
		// Horizontal step between bars: each bar is 1.3*tb wide, leaving a 1.4*tb gap.
		interval_left_right=2.7f*tb;
		
		for(int x = 0 ; x < walkLists.size() ; x++){
			if(walkLists.get(x)!=0){
				positions.add(x);
			}
		}
		
		paint_date= new Paint();
		paint_date.setStrokeWidth(1*tb*0.1f);
		paint_date.setTextSize(tb*1f);
		paint_date.setColor(fineLineColor);
		paint_date.setTextAlign(Paint.Align.CENTER);
		
		paint_bg_cicle=new Paint();
		paint_bg_cicle.setStrokeWidth(1*tb*0.1f);
		paint_bg_cicle.setColor(0x2FAAAAAA);
		paint_bg_cicle.setStyle(Paint.Style.FILL);
		paint_bg_cicle.setAntiAlias(true);
		
		paint_rectf_gray=new Paint();
		paint_rectf_gray.setStrokeWidth(1*tb*0.1f);
		paint_rectf_gray.setColor(fineLineColor);
		paint_rectf_gray.setStyle(Paint.Style.FILL);
		paint_rectf_gray.setAntiAlias(true);
		
		paint_walk_column=new Paint();
		paint_walk_column.setStrokeWidth(1*tb*0.1f);
		// A sex value of "1" selects the first colour of each pair; any other value selects the
		// second.
		if(sex.equals("1")){
			paint_walk_column.setColor(painWalkColor[0]);
		}else{
			paint_walk_column.setColor(painWalkColor[1]);
		}
		
		paint_walk_column.setStyle(Paint.Style.FILL);
		paint_walk_column.setAntiAlias(true);
		
		paint_run_column=new Paint();
		paint_run_column.setStrokeWidth(1*tb*0.1f);
		if(sex.equals("1")){
			paint_run_column.setColor(painRuncolor[0]);
		}else{
			paint_run_column.setColor(painRuncolor[1]);
		}
		paint_run_column.setStyle(Paint.Style.FILL);
		paint_run_column.setAntiAlias(true);
		
		// Width is at least seven bar steps: with 3 bars it is 7*2.7tb+1.2tb = 20.1tb, and with 10
		// bars it is 27tb+1.2tb = 28.2tb.
		if(positions.size()<8){
			setLayoutParams(new ViewGroup.LayoutParams((int) (interval_left_right*7+tb*1.2f), ViewGroup.LayoutParams.MATCH_PARENT));
		}else{
			setLayoutParams(new ViewGroup.LayoutParams((int) (interval_left_right*positions.size()+tb*1.2f), ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Returning false cancels this one frame. The listener removes itself, so the
				// animation starts only once.
				new thread();
				getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
		
	}
	
	// Animates the column height from 0 to full over 20 steps after a short delay.
	class thread implements Runnable{
		private Thread thread;
		private int statek;

		private int count=0;
		public thread(){
			thread = new Thread(this);
			thread.start();
		}
		@Override
		public void run() {
			while(true) {
				switch (statek) {
					case 0:
						try {
							Thread.sleep(200);
							// An interrupt during the first delay leaves statek at 0, so the delay
							// is retried.
							statek = 1;
						} catch (InterruptedException e) {
						}
						break;
					case 1:
						if (count < 20) {
							try {
								Thread.sleep(30);
								count++;
								percent = count / 20f;
								postInvalidate();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						break;
				}
				if(count>=20)break;
			}
		}
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		if(walkLists==null||walkLists.size()==0)return;
		drawDate(canvas);

		// Pixels per data unit, so the largest total fills the height above the 2*tb label strip.
		// With a height of 400, tb 10 and a max of 500, base = 380/500 = 0.76.
		float base = (getHeight()-2*tb)/(Collections.max(totalLists) - 0);
		
		for(int x = 0 ; x<positions.size() ; x++){
			// Fixed-height background track 11.3*tb tall, drawn behind every bar whether or not
			// the bar is animated.
			RectF rect=new RectF(1.2f*tb+interval_left_right*x,getHeight()-13.3f*tb,2.5f*tb+interval_left_right*x,getHeight()-2*tb);
			canvas.drawRoundRect(rect, 0.1f*tb, 0.1f*tb, paint_bg_cicle);
		}
		
		for(int i = 0 ; i<positions.size() ; i++){
			// Continuing the example, a total of 250 at percent 0.5 gives top =
			// 400-20-250*0.76*0.5 = 285.
			float top = getHeight()-2*tb-(totalLists.get(positions.get(i))*base)*percent;
			RectF rect=new RectF(1.2f*tb+interval_left_right*i,top,2.5f*tb+interval_left_right*i,getHeight()-2*tb);
			canvas.drawRoundRect(rect, 0.1f*tb, 0.1f*tb, paint_walk_column);
		}
		
	}
	
	public void drawDate(Canvas canvas){
		// The label is cut from the date string by fixed character indices: 11–15 for type 1, 8–9
		// for types 2 and 3, and 5–6 for type 4. Each label is centred near the bar's midpoint at
		// 1.85*tb plus the step.
		if(dataType.equals("1")){
			// With no nonzero entries, the label of the first date is still drawn.
			canvas.drawText(dates.get(positions.isEmpty() ? 0 : positions.get(0)).substring(11,16), 1.7f*tb, getHeight()-0.9f*tb, paint_date);
			for(int x = 1 ;x < positions.size() ; x++){
				canvas.drawText(dates.get(positions.get(x)).substring(11,16), 1.7f*tb+interval_left_right*x, getHeight()-0.9f*tb, paint_date);
			}
		}else if(dataType.equals("2")){
			paint_date.setStrokeWidth(2.8f*1*tb);
			canvas.drawText(dates.get(positions.isEmpty() ? 0 : positions.get(0)).substring(8,10), 1.8f*tb+0, getHeight()-0.9f*tb, paint_date);
			for(int x = 1 ; x<positions.size() ; x++){
				paint_date.setStrokeWidth(2.8f*1*tb);
				canvas.drawText(dates.get(positions.get(x)).substring(8,10), 1.8f*tb+interval_left_right*x, getHeight()-0.9f*tb, paint_date);
			}
		}else if(dataType.equals("3")){
			paint_date.setStrokeWidth(2.8f*1*tb);
			canvas.drawText(dates.get(positions.isEmpty() ? 0 : positions.get(0)).substring(8,10), 1.8f*tb+0, getHeight()-0.9f*tb, paint_date);
			for(int x = 1 ; x<positions.size() ; x++){
				paint_date.setStrokeWidth(2.8f*1*tb);
				canvas.drawText(dates.get(positions.get(x)).substring(8,10), 1.8f*tb+interval_left_right*x, getHeight()-0.9f*tb, paint_date);
			}
		}else if(dataType.equals("4")){
			paint_date.setStrokeWidth(2.8f*1*tb);
			canvas.drawText(dates.get(positions.isEmpty() ? 0 : positions.get(0)).substring(5,7), 1.8f*tb+0, getHeight()-0.9f*tb, paint_date);
			for(int x = 1 ; x<positions.size() ; x++){
				paint_date.setStrokeWidth(2.8f*1*tb);
				canvas.drawText(dates.get(positions.get(x)).substring(5,7), 1.8f*tb+interval_left_right*x, getHeight()-0.9f*tb, paint_date);
			}
		}
	}

	
}
