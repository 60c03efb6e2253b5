/*
 * Draws a step-goal gauge with a grey 276.5-degree track, a coloured progress arc, a marker bitmap
 * at the arc's end, goal, step and calorie text, and a leader line up to a top corner. Every size
 * is a multiple of tb, loaded in init, and sex picks the colours and marker. The sweep arc_y is
 * moved by the inner Runnable on its own thread at 2.76 degrees per percentage point, with redraws
 * requested through postInvalidate. The constructor animates from zero to the first percentage,
 * and updateData animates only the signed change in percentage points.
 */
package com.mimetra.rtring_c.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welnenex.cloudsport.R;

/**
 * The annotation silences lint's warning about allocating while drawing; onDraw decodes two
 * bitmaps on every pass.
 */
@SuppressLint("DrawAllocation")
public class HomeArc extends View {

	/**
	 * 创建一个新的 HomeArc 实例.
	 * @param context
	 */
	public HomeArc(Context context,int goalStep,int dayStep,String calories,String sex) {
		super(context);
		// Rounds the percentage half up using the tenths digit. With dayStep 6090 and goal 12000,
		// 6090000/12000 = 507 and the tenths digit is 7, so score = 609000/12000 + 1 = 51.
		// goalStep must be nonzero or the division throws ArithmeticException, and dayStep above
		// 2147483 overflows dayStep*1000.
		int tempvalue = dayStep*1000/goalStep;
		if(tempvalue%10>=5){
			score = dayStep*100 / goalStep+1;
		}else{
			score = dayStep*100 / goalStep;
		}
		// These are set before init because init reads sex, which must be non-null. The field
		// initializers ran right after super, so these assignments replace their defaults.
		this.goalStep =goalStep;
		this.dayStep=dayStep;
		this.calories = calories;
		this.sex=sex;
		
		 init();
		 // Runs the ring up to the steps given here, so updateData later moves it only by the change.
		 new thread(score);
	}
	
	private RectF rectf;
	private RectF rectf1;
	private RectF rectf2;
	private RectF rectf3;
	private Paint paint_circle1s ;
	private Paint paint_circle2s_dark ;
	private Paint paint_circle2s;
	private Paint paint_circle2s_white ;

	private Paint paint_calories;
	private Paint paint_step_target;
	private Paint paint_step_target_current;
	private Paint paint_calories_lable;
	private Paint paint_Current_step;
	private Paint paint_Text_step;

	private float tb;
	
	private int[] paint_circle1s_colors = new int[] { 0xff00a0e7, 0xfff3b1cd};
	private int[] paint_circle2s_colors = new int[] { 0xff00a0e7, 0xfff3b1cd};
	private int[] pain_step_colors = new int[] { 0xff00a0eb, 0xfff3b1cd};
	private int[] pain_steptext_colors = new int[] { 0xff036fb7, 0xffe75396};
	
	private String sex;

	/**
	 * Builds every Paint and the ring bounds from tb, then sizes the view to a 19.5tb square. The
	 * colour arrays and textColorPercent are already set, because field initializers run before
	 * the rest of the constructor body.
	 */
	public void init() {
		tb = getResources().getDimension(R.dimen.historyscore_tb);
		pain_circle = new Paint();
		pain_circle.setAntiAlias(true);
		pain_circle.setColor(0xff009999);
		pain_circle.setStrokeWidth(tb * 2.4f);
		pain_circle.setAntiAlias(true);
		pain_circle.setStyle(Style.FILL_AND_STROKE);
		
		
		paint_bg = new Paint();
		paint_bg.setAntiAlias(true);
		paint_bg.setColor(0xff336600);
		paint_bg.setStrokeWidth(tb * 2.0f);
		paint_bg.setAntiAlias(true);
		paint_bg.setStyle(Style.STROKE);
		paint_bg.setStrokeCap(Cap.ROUND);

		// 进度圆环
		paint_circle1s = new Paint();
		paint_circle1s.setAntiAlias(true);
		paint_circle1s.setTextSize(tb * 6.0f);
		paint_circle1s.setStrokeWidth(tb * 1.8f);
		paint_circle1s.setTextAlign(Align.CENTER);
		paint_circle1s.setAntiAlias(true);
		
		// Only the exact string "1" selects index 0; any other value selects index 1. The same
		// test picks every sex-coloured paint and the marker bitmap.
		if(sex.equals("1")){
			paint_circle1s.setColor(paint_circle1s_colors[0]);
		}else{
			paint_circle1s.setColor(paint_circle1s_colors[1]);
		}
	
		paint_circle1s.setStyle(Style.STROKE);
		paint_circle1s.setStrokeCap(Paint.Cap.ROUND);
		

		paint_circle2s = new Paint();
		paint_circle2s.setAntiAlias(true);
		paint_circle2s.setTextSize(tb * 5.9f);
		paint_circle2s.setStrokeWidth(tb * 1.5f);
		paint_circle2s.setTextAlign(Align.CENTER);
		paint_circle2s.setAntiAlias(true);
		if(sex.equals("1")){
			paint_circle2s.setColor(paint_circle2s_colors[0]);
		}else{
			paint_circle2s.setColor(paint_circle2s_colors[1]);
		}
		paint_circle2s.setStyle(Style.STROKE);
		paint_circle2s.setStrokeCap(Paint.Cap.ROUND);

		paint_circle2s_white = new Paint();
		paint_circle2s_white.setAntiAlias(true);
		paint_circle2s_white.setTextSize(tb * 5.9f);
		paint_circle2s_white.setStrokeWidth(tb * 2.0f);
		paint_circle2s_white.setTextAlign(Align.CENTER);
		paint_circle2s_white.setAntiAlias(true);
		paint_circle2s_white.setColor(0xffeeeeee);
		paint_circle2s_white.setStyle(Style.STROKE);
		paint_circle2s_white.setStrokeCap(Paint.Cap.ROUND);
		
		
		// 灰色底环
		paint_circle2s_dark = new Paint();
		paint_circle2s_dark.setAntiAlias(true);
		paint_circle2s_dark.setTextSize(tb * 5.9f);
		paint_circle2s_dark.setStrokeWidth(tb * 1.9f);
		paint_circle2s_dark.setTextAlign(Align.CENTER);
		paint_circle2s_dark.setAntiAlias(true);
		paint_circle2s_dark.setColor(0xffd1d1d1);
		paint_circle2s_dark.setStyle(Style.STROKE);
		paint_circle2s_dark.setStrokeCap(Paint.Cap.ROUND);

		
		
		// lable
		paint_calories_lable = new Paint();
		paint_calories_lable.setAntiAlias(true);
		paint_calories_lable.setColor(Color.WHITE);
		paint_calories_lable.setTextSize(tb * 1.3f);
		paint_calories_lable.setTextAlign(Paint.Align.CENTER);
		paint_calories_lable.setStyle(Style.FILL);

		// calories
		paint_calories = new Paint();
		paint_calories.setAntiAlias(true);
		paint_calories.setColor(Color.WHITE);
		paint_calories.setTextSize(tb * 1.8f);
		paint_calories.setTextAlign(Paint.Align.CENTER);
		Typeface calories_font = Typeface.create(Typeface.SANS_SERIF,
				Typeface.BOLD);
		paint_calories.setTypeface(calories_font);
		paint_calories.setStyle(Style.FILL);

		paint_text = new Paint();
		paint_text.setAntiAlias(true);
		paint_text.setColor(textColorPercent);
		paint_text.setTextSize(tb * 1.5f);
		paint_text.setStrokeWidth(tb * 0.12f);
		paint_text.setTextAlign(Paint.Align.CENTER);
		paint_text.setStyle(Style.FILL);
		//pain_Current_step
		paint_Current_step = new Paint();
		paint_Current_step.setAntiAlias(true);
		if(sex.equals("1")){
			paint_Current_step.setColor(pain_step_colors[0]);
		}else{
			paint_Current_step.setColor(pain_step_colors[1]);
		}
		Typeface current_step_font = Typeface.create(Typeface.SANS_SERIF,
				Typeface.BOLD);
		paint_Current_step.setTypeface(current_step_font);
		paint_Current_step.setTextSize(tb * 3.2f);
		paint_Current_step.setStrokeWidth(tb * 0.15f);
		paint_Current_step.setTextAlign(Paint.Align.CENTER);
		paint_Current_step.setStyle(Style.FILL);
		//pain_Text_step
		paint_Text_step = new Paint();
		paint_Text_step.setAntiAlias(true);
		if(sex.equals("1")){
			paint_Text_step.setColor(pain_steptext_colors[0]);
		}else{
			paint_Text_step.setColor(pain_steptext_colors[1]);
		}
		Typeface text_step_font = Typeface.create(Typeface.SANS_SERIF,
				Typeface.BOLD);
		paint_Text_step.setTypeface(text_step_font);
		paint_Text_step.setTextSize(tb * 3.2f);
		paint_Text_step.setStrokeWidth(tb * 0.15f);
		paint_Text_step.setTextAlign(Paint.Align.CENTER);
		paint_Text_step.setStyle(Style.FILL);
		//paint_step_target
		paint_step_target = new Paint();
		paint_step_target.setAntiAlias(true);
		paint_step_target.setColor(0xff8f8f8f);
		paint_step_target.setTextSize(tb * 1.2f);
		paint_step_target.setStrokeWidth(tb * 0.05f);
		paint_step_target.setTextAlign(Paint.Align.CENTER);
		paint_step_target.setStyle(Style.FILL);
		
		paint_step_target_current = new Paint();
		paint_step_target_current.setAntiAlias(true);
		paint_step_target_current.setColor(0xff575757);
		paint_step_target_current.setTextSize(tb * 1.2f);
		paint_step_target_current.setStrokeWidth(tb * 0.05f);
		paint_step_target_current.setTextAlign(Paint.Align.CENTER);
		paint_step_target_current.setStyle(Style.FILL);
		
	

		rectf = new RectF();
		// Spanning 2.4tb to 17.1tb puts the ring centre at 9.75tb with radius 7.35tb. The leader
		// line in onDraw uses that centre with radius 8.35tb, one tb outside the ring.
		rectf.set(tb*2.4f,tb*2.4f,tb*17.1f,tb*17.1f);
		
		rectf1 = new RectF();
		rectf1.set(tb*2.42f,tb*2.42f,tb*17.08f,tb*17.08f);
		
		rectf2= new RectF();
		rectf2.set(tb*2.35f,tb*2.35f,tb*17.15f,tb*17.15f);
		
		
		rectf3= new RectF();
		rectf3.set(tb*2.38f,tb*2.38f,tb*17.12f,tb*17.12f);
		
		
		// 19.5tb is also the right edge that onDraw's right-hand leader line measures its 12-pixel
		// inset from.
		setLayoutParams(new ViewGroup.LayoutParams((int)(19.5f*tb),
				(int)(19.5f*tb)));
	}

	/**
	 * The animation thread moves this by one per step while holding the HomeArc lock; onDraw does
	 * not draw it.
	 */
	private int score_text; 
	
	private Paint pain_circle;
	private Paint paint_bg;
	private Paint paint_text;
	private int score;
	//当前圆环的角度
	private float arc_y = 0;
	// Ring position before the 276.5 degree limit, so shrinking starts from the true percentage.
	private float arc_pos = 0;
	private int textColorPercent = 0x999900ff;
	/**
	 * These defaults are replaced in the constructor. updateData treats the stored pair as the
	 * previous reading.
	 */
	private int goalStep=12000;
	private int dayStep=0;
	private String calories;
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		
		// The track starts at 131.5 degrees, measured clockwise from three o'clock as drawArc
		// does, and sweeps 276.5 degrees, the same cap the animation puts on arc_y.
		c.drawArc(rectf3, 131.5f, 276.5f, false, paint_circle2s_dark);
		//圆环
		c.drawArc(rectf, 132 , arc_y, false,
				paint_circle1s);
		Bitmap bmp1;
		if(sex.equals("1")){
			//男性
		 bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.achievement_bg_man3);
		}else{
		 bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.achievement_bg_woman3);
		}
		//判断环的百分比处在哪一象限.从而防止图标的位置偏移
		if(arc_y<100){
		// Negating the angle and subtracting the sine give screen coordinates for the point 131.5
		// + arc_y degrees clockwise, the end of the progress arc. At arc_y 0 the cosine is about
		// -0.66 and the sine 0.75, so the bitmap's top-left lands at x = 8.7tb - 4.8tb = 3.9tb and
		// y = 8.7tb + 5.4tb = 14.1tb.
		c.drawBitmap(bmp1, (float) (8.7f * tb + (7.24f* tb)*Math.cos(Math.toRadians(-arc_y-131.5))), (float) (8.7f * tb - (7.24f* tb)*Math.sin(Math.toRadians(-arc_y-131.5))), 
				paint_calories);
		}else if(arc_y<176){
			// From 100 up to 176 degrees the radius grows to 7.3tb; from 176 on, the centre moves
			// to 8.85tb.
			c.drawBitmap(bmp1, (float) (8.7f * tb + (7.3f* tb)*Math.cos(Math.toRadians(-arc_y-131.5))), (float) (8.7f * tb - (7.3f* tb)*Math.sin(Math.toRadians(-arc_y-131.5))), 
					paint_calories);
		}else{
			c.drawBitmap(bmp1, (float) (8.85f * tb + (7.24f* tb)*Math.cos(Math.toRadians(-arc_y-131.5))), (float) (8.85f * tb - (7.24f* tb)*Math.sin(Math.toRadians(-arc_y-131.5))), 
					paint_calories);
		}
		//上方目标文本
		c.drawText("目标", 9.7f*tb, 5.0f*tb, paint_step_target);
		c.drawText(goalStep+"步", 9.7f*tb, 6.5f*tb, paint_step_target);
		//圈中间文本
		c.drawText(""+dayStep, 9.7f*tb, 10.0f*tb, paint_Text_step);
		c.drawText("Steps", 9.7f*tb, 11.5f*tb, paint_step_target_current);
		
		//下面卡路里燃烧情况
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.achievement_calories);
		c.drawBitmap(bmp, 8.7f*tb, 12.2f*tb, paint_calories);
		c.drawText(calories, 9.7f*tb, 15.9f*tb, paint_calories);
		c.drawText("Calories", 9.7f*tb, 17.5f*tb, paint_calories_lable);
		//以100和176为临界点,把指示线引到左上角或右上角
		if(arc_y<100){
			//判读此时处在哪个象限上.之后给定位置
			c.drawLine((float)(9.75f*tb+8.35f*tb*(Math.cos(Math.toRadians(-arc_y-132)))), (float)(9.75f*tb-8.35f*tb*(Math.sin(Math.toRadians(-arc_y-132)))), 12.0f, (float)(9.75f*tb-8.35f*tb*(Math.sin(Math.toRadians(-arc_y-132))))-35, paint_Current_step);
			c.drawLine(12.0f, (float)(9.75f*tb-8.35f*tb*(Math.sin(Math.toRadians(-arc_y-132))))-34, 12, 0, paint_Current_step);
			c.drawCircle(12, 12, 12, paint_Current_step);
	
		}else if(arc_y>176){
			c.drawLine((float)(9.75f*tb+8.35f*tb*(Math.cos(Math.toRadians(-arc_y-132)))), (float)(9.75f*tb-8.35f*tb*(Math.sin(Math.toRadians(-arc_y-132)))), 19.5f*tb-12.0f, (float)(9.75f*tb-8.35f*tb*(Math.sin(Math.toRadians(-arc_y-132))))-35, paint_Current_step);
			c.drawLine(19.5f*tb-12, (float)(9.75f*tb-8.35f*tb*(Math.sin(Math.toRadians(-arc_y-132))))-34, 19.5f*tb-12, 12, paint_Current_step);
			c.drawCircle(19.5f*tb-12, 12, 12, paint_Current_step);
		}
		
	}

	public int getScore_text() {
		return score_text;
	}

	public void setScore_text(int score_text) {
		this.score_text = score_text;
	}

	/**
	 * After construction this is the rounded percentage. After updateData it is the signed change
	 * in percentage points last computed.
	 */
	public int getScore() {
		return score;
	}
	
	
	/**
	 * Its constructor starts its own Thread. After a 200 ms wait, count steps toward target by one
	 * every 10 ms, and the run stops once count reaches target. A target of 0 stops right after
	 * the wait with no change.
	 */
	class thread  implements Runnable{
		int count;
		// Taken from the updateData call that started this run, so a later one does not change it.
		private final int target;
		  public thread(int target){
		   this.target = target;
		   thread = new Thread(this);
		   thread.start();
		  }
		  //标志为0表示先等待200毫秒,为1表示逐步推进圆环并重绘
		  private int statek;
		  private Thread thread;
		    public void run(){
		     while(true){
		      switch(statek){
		      case 0:
		       try {
				Thread.sleep(200);
				// An interrupt during the wait leaves statek at 0, so the wait repeats.
				statek=1;
		       } catch (InterruptedException e) {
		       }
		       break;
		      case 1:
		       try {
		    	   // Positive targets grow the ring; negative ones shrink it one point per step.
		    	   if(target>0){
		    		   Thread.sleep(10);
					// The view lock keeps overlapping runs, one per updateData call, from losing
					// updates to the shared arc_pos and score_text.
					synchronized (HomeArc.this) {
					arc_pos = arc_pos + 2.76f;
					// After 100 steps arc_pos is 276.0, still below the cap. One more step gives
					// 278.76, so arc_y holds at 276.5 while arc_pos keeps the excess.
					if (arc_pos >= 276.5f) {
						arc_y = 276.5f;
					} else {
						arc_y = arc_pos;
					}
					score_text++;
					}
					count++;
		    	   }else{
		    		   Thread.sleep(10);
		    		   synchronized (HomeArc.this) {
		    		   arc_pos = arc_pos -2.76f;
		    		   // Only an upper cap applies, so arc_y follows arc_pos down once arc_pos
		    		   // falls below 276.5.
		    		   arc_y = Math.min(arc_pos, 276.5f);
		    		   score_text--;
		    		   }
		    		   count--;
		    	   }
		    	   // postInvalidate is used because this loop runs off the UI thread.
		    	   postInvalidate();
		         
		       } catch (InterruptedException e) {
		        // An interrupt skips this step's change to count, so the run needs one more step.
		        e.printStackTrace();
		       }
		       break;
		      }
		      if (target > 0) {
		    	  if(count>=target){
		    		  break;
		    	  }
		       //跳出无限循环,结束线程
		      }else{
		    	  if(count<=target){
		    		  break;
		    	  }
		      }
		     }
		    }
		   }

	/**
	 * Converts the old and new readings to percentages, rounded as in the constructor, and stores
	 * their difference in score for the animation. With goal 12000, going from 6000 (50) to 6090
	 * (51) gives 1, and going back gives -1. Both goals must be nonzero.
	 */
	public void updateData(int goalStep, int dayStep, String calories) {
		//目标步数是否未变
		if((goalStep-this.goalStep)==0){
		//步数是否增加
			if((dayStep-this.dayStep)>0){
				int tempvalue = dayStep*1000/goalStep;
				if(tempvalue%10>=5){
					tempvalue = dayStep*100/goalStep+1;
				}else{
					tempvalue = dayStep*100/goalStep;
				}
				int temp2value = this.dayStep*1000/goalStep;
				if(temp2value%10>=5){
					temp2value = this.dayStep*100/goalStep+1;
				}else{
					temp2value = this.dayStep*100/goalStep;
				}
				score = (tempvalue)-(temp2value); 
				
			}else{
				int tempvalue = dayStep*1000/goalStep;
				if(tempvalue%10>=5){
					tempvalue = dayStep*100/goalStep+1;
				}else{
					tempvalue = dayStep*100/goalStep;
				}
				
				int temp2value = this.dayStep*1000/goalStep;
				if(temp2value%10>=5){
					temp2value = this.dayStep*100/goalStep+1;
				}else{
					temp2value = this.dayStep*100/goalStep;
				}
				
				//步数减少时差值为负,圆环动画反向
				score = tempvalue - temp2value;
			}
		}else{
			int tempvalue = dayStep*1000/goalStep;
			if(tempvalue%10>=5){
				tempvalue = dayStep*100/goalStep+1;
			}else{
				tempvalue = dayStep*100/goalStep;
			}
			
			// The old percentage uses the old goal. For example, 6000 steps with the goal moving
			// from 12000 to 10000 gives 60 - 50 = 10.
			int temp2value = this.dayStep*1000/this.goalStep;
			if(temp2value%10>=5){
				temp2value = this.dayStep*100/this.goalStep+1;
			}else{
				temp2value = this.dayStep*100/this.goalStep;
			}

		score = (tempvalue)-(temp2value); 
		}
		// The fields are stored only now because the differences above read the old values.
		this.calories=calories;
		this.goalStep=goalStep;
		this.dayStep=dayStep;
		//在下一次绘制前启动动画线程
		final int target = score;
        // The listener fires before the next frame, starts the run and removes itself. Returning
        // false cancels that one draw pass. Two calls before a frame register two listeners and
        // start two runs, whose steps add up.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                new thread(target);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
	}

	public int getGoalStep() {
		return goalStep;
	}

	/**
	 * This only stores the value and starts no redraw or animation; the next updateData measures
	 * its change from it.
	 */
	public void setGoalStep(int goalStep) {
		this.goalStep = goalStep;
	}

	public int getDayStep() {
		return dayStep;
	}

	public void setDayStep(int dayStep) {
		this.dayStep = dayStep;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}
	
}
