/*
 * Shows toasts and alert dialogs from any Context through static helpers. Each toast helper
 * catches and drops every exception. showSingletonToast keeps one Toast in a static field so
 * repeated messages reuse it. ShowAlertSingletonOneDialog keeps the last dialog it showed in a
 * static field and dismisses it before showing the next one; the other dialog helpers build a
 * fresh dialog on every call. The shorter ShowCustomAlertDialog overloads pass down to the
 * nine-argument one, which inflates R.layout.activity_ui_dialog and hides the subtitle row, either
 * button and the divider according to which texts are empty.
 */
package helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.libraryhelperframe.R;

public class MessageUtil {

	/**
	 * Last dialog shown by ShowAlertSingletonOneDialog, which is the only method that reads or
	 * replaces it, so the next call can dismiss it. ShowCustomAlertSingletonOneDialog declares a
	 * local of the same name and leaves this field untouched.
	 */
	private static AlertDialog mAlertDialog;
	/**
	 * Built anew from the Context of each call, so a dialog never goes to a finished activity.
	 */
	private static AlertDialog.Builder mBuild;
	/**
	 * Created on the first showSingletonToast call with that call's Context, then kept for every
	 * later call.
	 */
	private static Toast mToast;
	
    /**
     * Only the first call builds the Toast; each later call swaps in the new text and shows the
     * same instance instead of creating a new Toast each time. Any exception is caught and
     * ignored, and then nothing is shown.
     */
    public static void showSingletonToast(Context context,String str) {
    	try {
			if (mToast == null) {
				mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			}

			// Runs on every call, including the first one where the text is already set, because a
			// reused Toast still holds the previous message.
			mToast.setText(str);
			mToast.show();
		} catch (Exception e) {
		}

    }
	
	/**
	 * The int overloads take a string resource id and the String overloads take the text itself;
	 * each builds a new Toast and swallows any exception.
	 */
	public static void showLongToast(Context context, int res) {
		try {
			Toast.makeText(context, res, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
	}

	public static void showShortToast(Context context, int res) {
		try {
			Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
	public static void showLongToast(Context context, String hint) {
		try {
			Toast.makeText(context, hint, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
	}

	public static void showShortToast(Context context, String hint) {
		try {
			Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	/**
	 * Dismisses the dialog the previous call left in mAlertDialog before showing this one, so two
	 * calls in a row leave only the second on screen. show() returns the displayed dialog, which
	 * is stored for the next call.
	 */
	public static void ShowAlertSingletonOneDialog(Context context,String title,String msg,String positiveVal,final DialogInterface.OnClickListener DialogInterfaceOnClick) {
		try {
	        mBuild = new AlertDialog.Builder(context);
	        if(mAlertDialog != null){
	        	mAlertDialog.dismiss();
	        }
	        mAlertDialog = mBuild.setTitle(title)
		            .setMessage(msg).setPositiveButton(positiveVal,DialogInterfaceOnClick).show();
		} catch (Exception e) {
		}
         
	}
	
	/**
	 * Not cancelable, so the back key and outside touches do not close it; only the single
	 * positive button does. Exceptions reach the caller here, and earlier dialogs stay open.
	 */
	public static void ShowAlertOneDialog(Context context,String title,String msg,String positiveVal,final DialogInterface.OnClickListener DialogInterfaceOnClick) {
        AlertDialog.Builder build=new AlertDialog.Builder(context);
        build.setTitle(title).setCancelable(false)
            .setMessage(msg).setPositiveButton(positiveVal,DialogInterfaceOnClick).show();
	}
	
	
	
	/**
	 * Two-button form whose negative button reads "取消" and runs a listener that does nothing;
	 * AlertDialog's own button handling still closes the dialog on that click.
	 */
	public static void ShowAlertDialog(Context context, String title, String msg, String positiveVal,
			DialogInterface.OnClickListener DialogInterfaceOnClick) {
		ShowAlertDialog(context, title, msg, positiveVal, "取消", DialogInterfaceOnClick, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
	}
	
	public static void ShowAlertDialog(Context context,String title,String msg,String positiveVal, String negativeVal,final DialogInterface.OnClickListener positiveDialog,final DialogInterface.OnClickListener negativeDialog) {
        AlertDialog.Builder build=new AlertDialog.Builder(context);
        build.setTitle(title)
            .setMessage(msg).setPositiveButton(positiveVal,positiveDialog)
            .setNegativeButton(negativeVal,negativeDialog).show();
	}
	
	/**
	 * Adds a "取消" second button with a no-op listener; the button handler in the nine-argument
	 * overload still dismisses the dialog before calling it.
	 */
	public static void ShowCustomAlertDialog(Context context, CharSequence title, CharSequence text, CharSequence btnText, final View.OnClickListener onclick) {
		
		ShowCustomAlertDialog(context, title, text, btnText, "取消",onclick, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
	}
	
	public static void ShowCustomAlertDialog(Context context, CharSequence title, CharSequence text, CharSequence btn1Text, CharSequence btn2Text, final View.OnClickListener btn1onclick, final View.OnClickListener btn2onclick) {
		// Cancelable and with a null subTitle, which the subtitle check in the nine-argument
		// overload decides on.
		ShowCustomAlertDialog(context, true, title, null, text, btn1Text, btn2Text, btn1onclick, btn2onclick);
	}

	/**
	 * Shows the dialog, then fills and toggles views found on the inflated layout. Each button has
	 * its own listener that dismisses the dialog and then calls the matching callback if it is not
	 * null.
	 */
	public static void ShowCustomAlertDialog(Context context, boolean setCancelable, CharSequence title, CharSequence subTitle, CharSequence text, CharSequence btn1Text, CharSequence btn2Text, final View.OnClickListener btn1onclick, final View.OnClickListener btn2onclick) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout1 = inflater.inflate(R.layout.activity_ui_dialog, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout1);
		
		builder.setCancelable(setCancelable);
		
		final AlertDialog dialog = builder.create();
		// Shown before the views are filled; the texts still appear because layout1 is the same
		// view tree the dialog displays.
		dialog.show();
		
		TextView textViewDialogTitle = (TextView) layout1
				.findViewById(R.id.textViewDialogTitle);
		textViewDialogTitle.setText(title);

		TextView textViewDialogText = (TextView) layout1
				.findViewById(R.id.textViewDialogText);
		textViewDialogText.setText(text);

		LinearLayout LinearLayoutSubTitle = (LinearLayout) layout1
				.findViewById(R.id.LinearLayoutSubTitle);
		
		if(!StringUtil.isEmpty(subTitle)){
			LinearLayoutSubTitle.setVisibility(View.VISIBLE);
			
			TextView textViewSubTitle = (TextView) layout1
					.findViewById(R.id.textViewSubTitle);
			textViewSubTitle.setText(subTitle);
		} else {
			LinearLayoutSubTitle.setVisibility(View.GONE);
		}

		Button btnDialogPositiveButton = (Button) layout1
				.findViewById(R.id.btnDialogPositiveButton);
		btnDialogPositiveButton.setText(btn1Text);
		btnDialogPositiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (btn1onclick != null) {
					btn1onclick.onClick(v);
				}
			}
		});
		// Example: btn1Text "" hides this button, so with btn2Text "取消" only the second button
		// remains and the check below hides the divider.
		if (StringUtil.isEmpty(btn1Text)) {
			btnDialogPositiveButton.setVisibility(View.GONE);
		} else {
			btnDialogPositiveButton.setVisibility(View.VISIBLE);
		}
		
		Button btnDialogNegativeButton = (Button) layout1
				.findViewById(R.id.btnDialogNegativeButton);
		btnDialogNegativeButton.setText(btn2Text);
		btnDialogNegativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (btn2onclick != null) {
					btn2onclick.onClick(v);
				}
			}
		});
		if (StringUtil.isEmpty(btn2Text)) {
			btnDialogNegativeButton.setVisibility(View.GONE);
		} else {
			btnDialogNegativeButton.setVisibility(View.VISIBLE);
		}
		
		LinearLayout LinearLayoutDivision = (LinearLayout) layout1
				.findViewById(R.id.LinearLayoutDivision);
		// The divider separates the two buttons, so it shows only when both texts are non-empty:
		// "OK" with "取消" shows it, "OK" with "" hides it.
		if (StringUtil.isEmpty(btn2Text) || StringUtil.isEmpty(btn1Text)) {
			LinearLayoutDivision.setVisibility(View.GONE);
		} else {
			LinearLayoutDivision.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills the layout the same way as the nine-argument ShowCustomAlertDialog. The locals mBuild
	 * and mAlertDialog hide the static fields of those names, so each call shows a new dialog and
	 * none is stored or dismissed by later calls.
	 */
	public static void ShowCustomAlertSingletonOneDialog(Context context, boolean setCancelable, CharSequence title, CharSequence subTitle, CharSequence text, CharSequence btn1Text, CharSequence btn2Text, final View.OnClickListener btn1onclick, final View.OnClickListener btn2onclick) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout1 = inflater.inflate(R.layout.activity_ui_dialog, null);
		
		AlertDialog.Builder mBuild;
		final AlertDialog mAlertDialog;
		
		mBuild = new AlertDialog.Builder(context);
		
		mBuild.setView(layout1);
		mBuild.setCancelable(setCancelable);
		mAlertDialog = mBuild.create();
		mAlertDialog.show();
		
		TextView textViewDialogTitle = (TextView) layout1
				.findViewById(R.id.textViewDialogTitle);
		textViewDialogTitle.setText(title);

		TextView textViewDialogText = (TextView) layout1
				.findViewById(R.id.textViewDialogText);
		textViewDialogText.setText(text);

		LinearLayout LinearLayoutSubTitle = (LinearLayout) layout1
				.findViewById(R.id.LinearLayoutSubTitle);
		
		if(!StringUtil.isEmpty(subTitle)){
			LinearLayoutSubTitle.setVisibility(View.VISIBLE);
			
			TextView textViewSubTitle = (TextView) layout1
					.findViewById(R.id.textViewSubTitle);
			textViewSubTitle.setText(subTitle);
		} else {
			LinearLayoutSubTitle.setVisibility(View.GONE);
		}

		Button btnDialogPositiveButton = (Button) layout1
				.findViewById(R.id.btnDialogPositiveButton);
		btnDialogPositiveButton.setText(btn1Text);
		btnDialogPositiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				if (btn1onclick != null) {
					btn1onclick.onClick(v);
				}
			}
		});
		if (StringUtil.isEmpty(btn1Text)) {
			btnDialogPositiveButton.setVisibility(View.GONE);
		} else {
			btnDialogPositiveButton.setVisibility(View.VISIBLE);
		}
		
		Button btnDialogNegativeButton = (Button) layout1
				.findViewById(R.id.btnDialogNegativeButton);
		btnDialogNegativeButton.setText(btn2Text);
		btnDialogNegativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				if (btn2onclick != null) {
					btn2onclick.onClick(v);
				}
			}
		});
		if (StringUtil.isEmpty(btn2Text)) {
			btnDialogNegativeButton.setVisibility(View.GONE);
		} else {
			btnDialogNegativeButton.setVisibility(View.VISIBLE);
		}
		
		LinearLayout LinearLayoutDivision = (LinearLayout) layout1
				.findViewById(R.id.LinearLayoutDivision);
		if (StringUtil.isEmpty(btn2Text) || StringUtil.isEmpty(btn1Text)) {
			LinearLayoutDivision.setVisibility(View.GONE);
		} else {
			LinearLayoutDivision.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Lists the array entries as tappable items; a tap passes the item's index to listener as
	 * which and closes the dialog, while the "取消" button only dismisses it.
	 */
	public static void ShowItemAlertDialog(Context ctext, String title, String[] array, DialogInterface.OnClickListener listener) {
	    Context context = ctext;
	    new AlertDialog.Builder(context)
	            .setTitle(title)
	            .setItems(array, listener)
	            .setNegativeButton("取消", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}})
	            .show();
	}
	
}
