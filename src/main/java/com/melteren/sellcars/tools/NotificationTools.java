/*
 * Posts a system notification that, when tapped, opens an app screen chosen by a string name.
 * Callers take the shared instance from getInstance and call onCreatNotification. That method
 * stores the tags string in the tag field, builds an explicit Intent through getActivityByName,
 * wraps it in a PendingIntent and posts the notification under the given id. getActivityByName
 * reads tag for the two notice-detail screens, so tag must be set before it runs. Every call
 * rewrites tag and notification on the single instance.
 */
package com.melteren.sellcars.tools;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import com.melteren.sellcars.app.Preference;

import app.ScaleImages;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.About;
import com.melteren.sellcars.app.About_bochewang;
import com.melteren.sellcars.app.About_share;
import com.melteren.sellcars.app.About_wangdian;
import com.melteren.sellcars.app.About_yonghuxieyi;
import com.melteren.sellcars.app.AppUpdate;
import com.melteren.sellcars.app.CarInfoDetail;
import com.melteren.sellcars.app.CarInfoOnlyRead;
import com.melteren.sellcars.app.CarListV2;
import com.melteren.sellcars.app.CarListV2ForSearch;
import com.melteren.sellcars.app.ChangePwd;
import com.melteren.sellcars.app.CouponsList;
import com.melteren.sellcars.app.CouponsListV2;
import com.melteren.sellcars.app.EntrustCar;
import com.melteren.sellcars.app.EntrustRecordList;
import com.melteren.sellcars.app.FindPwd;
import com.melteren.sellcars.app.GuoHu;
import com.melteren.sellcars.app.MainV3;
import com.melteren.sellcars.app.MemberCarListAttention;
import com.melteren.sellcars.app.MemberCarListFiltrate;
import com.melteren.sellcars.app.MemberCarListSucceed;
import com.melteren.sellcars.app.My;
import com.melteren.sellcars.app.NavigationHelper;
import com.melteren.sellcars.app.Notice;
import com.melteren.sellcars.app.NoticeDetail2;
import com.melteren.sellcars.app.NoticeDetailAdv;
import com.melteren.sellcars.app.PayTheDeposit;
import com.melteren.sellcars.app.PayTheDepositRecordList;
import com.melteren.sellcars.app.PersonInfo;
import com.melteren.sellcars.app.Refund;
import com.melteren.sellcars.app.Register;
import com.melteren.sellcars.app.ScaleImageActivity;
import com.melteren.sellcars.app.ScaleImages2;
import com.melteren.sellcars.app.Screening;
import com.melteren.sellcars.app.Set;
import com.melteren.sellcars.app.SplashScreen;
import com.melteren.sellcars.app.TestMsg;
import com.melteren.sellcars.app.auction.AuctionActivity;
import com.melteren.sellcars.app.auctioncertification.AuctionCertificationV2;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.login.Login;

import java.util.UUID;

import org.json.JSONException;

/*  
 * 功能：系统通知辅助类
 */
@SuppressWarnings("deprecation")
public class NotificationTools {
	/**
	 * Created eagerly when the class loads; all callers share it and its fields.
	 */
	private static final NotificationTools notificationTool = new NotificationTools();
	/**
	 * Holds only the most recently built notification; each call overwrites it.
	 */
	private Notification notification = null;
	/**
	 * Filled from the first Context passed in and reused by later calls.
	 */
	NotificationManager manager = null;
	/**
	 * Raw tags of the current call; for the notice-detail targets it carries "title|url".
	 */
	private String tag = "";

	public static NotificationTools getInstance() {
		return notificationTool;
	}

	/**
	 * Shows a notification with an empty title and Message as its text, or a default prompt when
	 * Message is null or empty; NOTIFICATION_FLAG is the notification id, and Activity names the
	 * screen to open on tap.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onCreatNotification(Context context,
			int NOTIFICATION_FLAG, String Message, String Activity, String id,
			String time, String tags) throws JSONException {
		// Must be assigned before getActivityByName runs below, because that method reads tag when
		// it builds the notice-detail intents.
		tag = tags;
		String mTitle = "";// 消息标题
		String mMassage = "";// 要显示的内容
		// Both branches below replace this placeholder, so the ticker ends up as either Message or
		// the default text.
		String mTicker = '\0' + "";// 这个类似toast提示信息

		if (Message != null && !Message.equals("")) {
			mMassage = Message;
			mTicker = Message;

		} else {
			mMassage = "您有一条新消息";
			mTicker = "您有一条新消息,去看看吧";
		}

		// A random request code gives each notification its own PendingIntent; with a shared code,
		// FLAG_UPDATE_CURRENT would overwrite the extras of an earlier pending notification whose
		// intent targets the same class. FLAG_IMMUTABLE stops the receiver of the PendingIntent
		// from altering the intent.
		PendingIntent pendingIntent3 = PendingIntent.getActivity(context,
				UUID.randomUUID().hashCode(),
				getActivityByName(context, Activity),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Cached after the first call, so later calls keep using the service obtained from the
		// first context.
		if (manager == null)
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

		// Android 8+ shows a notification only on a channel of the app.
		Notification.Builder builder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not add a second one, so this call
			// can run on every notification and still leave one "push" channel.
			manager.createNotificationChannel(new NotificationChannel("push", "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}
		notification = builder// ==========使用Notification.Builder创建通知
				.setSmallIcon(R.drawable.ic_launcher).setTicker(mTicker)// 类似toast，
																		// 信息提示
				.setContentTitle(mTitle).setContentText(mMassage)// 点开之后的主题内容
				.setContentIntent(pendingIntent3).build();

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Plain assignment rather than OR makes sound the only default; vibration and lights are
		// not requested.
		notification.defaults = Notification.DEFAULT_SOUND;
		// Posting again with the same NOTIFICATION_FLAG replaces the notification already shown
		// under that id.
		manager.notify(NOTIFICATION_FLAG, notification);
	}

	/*
	 * 根据传进来的类名返回具体的Activity
	 * 
	 * @param context 使用的Activity（或者this之类）
	 * 
	 * @param name 类名
	 */
	private Intent getActivityByName(Context context, String name) {
		// Returns an explicit Intent for the named screen. Checks run from top to bottom and the
		// first match wins.
		Intent intent = new Intent();
		// A null name opens MainV3. The names "SellDate", "SellMap" and "IndexMainActivity" also
		// map to MainV3.
		if (name == null)
			return intent.setClass(context, MainV3.class);

		if (name.equals("SplashScreen"))
			return intent.setClass(context, SplashScreen.class);
		if (name.equals("Login"))
			return intent.setClass(context, Login.class);

		if (name.equals("Register"))
			return intent.setClass(context, Register.class);
		if (name.equals("MainV3"))
			return intent.setClass(context, MainV3.class);
		if (name.equals("CarList"))
			return intent.setClass(context, CarListV2.class);
		if (name.equals("CarList"))
			return intent.setClass(context, CarListV2ForSearch.class);
		if (name.equals("Screening"))
			return intent.setClass(context, Screening.class);
		if (name.equals("SellDate"))
			return intent.setClass(context, MainV3.class);
		if (name.equals("SellMap"))
			return intent.setClass(context, MainV3.class);
		if (name.equals("Set"))
			return intent.setClass(context, Set.class);
		if (name.equals("ChangePwd"))
			return intent.setClass(context, ChangePwd.class);

		if (name.equals("About"))
			return intent.setClass(context, About.class);
		// tag is split on "|": "Offer|page" gives the title "Offer" and the url "page". A tag with
		// no "|", or one like "Offer|" whose trailing empty part split drops, has no s[1], so
		// reading it throws ArrayIndexOutOfBoundsException out of onCreatNotification. A null tag
		// throws NullPointerException.
		if (name.equals("NoticeDetailAdv")) {
			String[] s = tag.split("\\|");
			String title = s[0].toString();
			String url = s[1].toString();

			intent.putExtra("title", title);
			intent.putExtra("url", url);
			return intent.setClass(context, NoticeDetailAdv.class);
		}

		// Uses the same "title|url" parsing and the same failure cases as the branch above, but
		// opens NoticeDetail2.
		if (name.equals("NoticeDetail2")) {
			String[] s = tag.split("\\|");
			String title = s[0].toString();
			String url = s[1].toString();

			intent.putExtra("title", title);
			intent.putExtra("url", url);
			return intent.setClass(context, NoticeDetail2.class);
		}
		if (name.equals("PersonInfo"))
			return intent.setClass(context, PersonInfo.class);
		if (name.equals("CouponsList"))
			return intent.setClass(context, CouponsList.class);
		if (name.equals("CouponsListV2"))
			return intent.setClass(context, CouponsListV2.class);
		if (name.equals("CarInfoActivity"))
			return intent.setClass(context, CarInfoActivity.class);
		if (name.equals("CarInfoOnlyRead"))
			return intent.setClass(context, CarInfoOnlyRead.class);
		if (name.equals("ScaleImages"))
			return intent.setClass(context, ScaleImages.class);
		if (name.equals("ScaleImageActivity"))
			return intent.setClass(context, ScaleImageActivity.class);
		if (name.equals("MemberCarListFiltrate"))
			return intent.setClass(context, MemberCarListFiltrate.class);
		if (name.equals("MemberCarListSucceed"))
			return intent.setClass(context, MemberCarListSucceed.class);
		if (name.equals("MemberCarListAttention"))
			return intent.setClass(context, MemberCarListAttention.class);
		if (name.equals("My"))
			return intent.setClass(context, My.class);
		if (name.equals("Notice"))
			return intent.setClass(context, Notice.class);
		if (name.equals("AuctionCertificationV2"))
			return intent.setClass(context, AuctionCertificationV2.class);
		if (name.equals("PayTheDeposit"))
			return intent.setClass(context, PayTheDeposit.class);
		if (name.equals("Refund"))
			return intent.setClass(context, Refund.class);
		if (name.equals("AuctionActivity"))
			return intent.setClass(context, AuctionActivity.class);
		if (name.equals("CarInfoDetail"))
			return intent.setClass(context, CarInfoDetail.class);
		if (name.equals("EntrustCar"))
			return intent.setClass(context, EntrustCar.class);
		if (name.equals("GuoHu"))
			return intent.setClass(context, GuoHu.class);
		if (name.equals("Preference"))
			return intent.setClass(context, Preference.class);
		if (name.equals("FindPwd"))
			return intent.setClass(context, FindPwd.class);
		if (name.equals("IndexMainActivity"))
			return intent.setClass(context, MainV3.class);
		if (name.equals("ScaleImages2"))
			return intent.setClass(context, ScaleImages2.class);
		if (name.equals("TestMsg"))
			return intent.setClass(context, TestMsg.class);
		if (name.equals("About_bochewang"))
			return intent.setClass(context, About_bochewang.class);
		if (name.equals("About_yonghuxieyi"))
			return intent.setClass(context, About_yonghuxieyi.class);
		if (name.equals("About_wangdian"))
			return intent.setClass(context, About_wangdian.class);
		if (name.equals("About_share"))
			return intent.setClass(context, About_share.class);
		if (name.equals("AppUpdate"))
			return intent.setClass(context, AppUpdate.class);
		if (name.equals("EntrustRecordList"))
			return intent.setClass(context, EntrustRecordList.class);
		if (name.equals("PayTheDepositRecordList"))
			return intent.setClass(context, PayTheDepositRecordList.class);
		if (name.equals("NavigationHelper"))
			return intent.setClass(context, NavigationHelper.class);
		// Any name not matched above opens MainV3 instead of failing.
		return intent.setClass(context, MainV3.class);
	}

}
