/*
 * Hosts a progress dialog for a version update download inside an otherwise empty activity, and
 * keeps a static reference so other code can reach the live instance. onCreate publishes the
 * instance and shows the dialog. updateProgress then writes the percent, bar and KB text, and
 * closseProgressDialog dismisses the dialog and finishes the activity. Until onCreate runs,
 * getInstance returns a plain object whose dialog is null, so updateProgress on it does nothing.
 */
package com.welnenex.cloudsport;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnenex.cloudsport.activity.base.BaseActivity;

public class DownloadProgressDialog extends BaseActivity{

	/**下载进度对话框**/
	private Dialog m_pDialog;
	
	private Context context;
	
	private TextView textPercent,textDetail;
	
	private ProgressBar progressBar;
	/**下载进度对话框**/
	
	private static DownloadProgressDialog s_downDownloadProgressDialog = new DownloadProgressDialog();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		setContentView(layout);
		// Publishes this instance so getInstance hands out the one whose dialog is on screen.
		s_downDownloadProgressDialog = this;
		context = this;
		showDialog();
	}
	
	@Override
	protected void onDestroy() {
		// Resets only when this is still the published instance, so a newer instance that was
		// already created keeps its place.
		if(s_downDownloadProgressDialog == this){
			s_downDownloadProgressDialog = new DownloadProgressDialog();
		}
		super.onDestroy();
	}
	
	public static DownloadProgressDialog getInstance(){
		return s_downDownloadProgressDialog;
	}

	/**
	 * 显示版本更新下载进度对话框
	 */
	public void showDialog(){
		// Dismisses an earlier dialog so a repeated call does not stack a second window on top.
		if(m_pDialog != null && m_pDialog.isShowing()){
			m_pDialog.dismiss();
		}
		
		m_pDialog = new Dialog(context, R.style.dialog);
		m_pDialog.setContentView(R.layout.updateprogressdialog);
		// Back cannot close it; closseProgressDialog is the way out.
		m_pDialog.setCancelable(false);
		textPercent = (TextView)m_pDialog.findViewById(R.id.progress_percent);
		textDetail = (TextView)m_pDialog.findViewById(R.id.progress_detail);
		progressBar = (ProgressBar)m_pDialog.findViewById(R.id.progress_bar);
		if(m_pDialog != null && !m_pDialog.isShowing()){
			m_pDialog.show();
		}
	}
	
	/**
	 * 更新下载进度百分比
	 * @param progress
	 * @param total
	 */
	public void updateProgress(int progress,int total){
		// Updates only while the dialog is showing.
		if(m_pDialog != null && m_pDialog.isShowing()){
			// Integer percent, e.g. progress 512 and total 2048 give 51200/2048 = 25, shown as
			// "25%"; a total of zero throws ArithmeticException.
			textPercent.setText((progress*100)/total+"%");
			progressBar.setProgress((progress*100)/total);
			textDetail.setText("("+progress+"KB/"+total+"KB)");
		}
	}
	
	/**
	 * 关闭进度条对话框
	 */
	public void closseProgressDialog(){
		if(m_pDialog != null && m_pDialog.isShowing()){
			m_pDialog.dismiss();
		}
		this.finish();
	}

}
