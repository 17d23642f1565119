/*
 * Starts call, SMS and email activities through intents, and writes one new contact to the
 * Contacts provider in a single batch. addContact first inserts a raw contact with no account,
 * then one data row per field. Each data row takes its raw_contact_id from the result of that
 * first insert, and applyBatch applies the whole list together. The string constants are column
 * and MIME type names of the provider's data table, and the int constants are the type codes
 * stored beside phone, email and organization rows.
 */
package helper;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lidroid.xutils.util.LogUtils;

import entity.ContactsInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PhoneUtil {
	/**
	 * Type codes follow ContactsContract: 1 home and 2 mobile for phones, 1 home and 2 work for
	 * email, 1 work for organizations.
	 */
	private static final int PHONE_TYPE_HOME = 1;

	private static final int PHONE_TYPE_MOBILE = 2;

	private static final int EMAIL_TYPE_HOME = 1;//邮箱类型（个人）
	private static final int EMAIL_TYPE_WORK = 2;//邮箱类型（工作）

	private static final int DEPT_TYPE_WORK =1;

	private static final String AUTHORITY = "com.android.contacts";

	private static final String ACCOUNT_TYPE = "account_type";

	private static final String ACCOUNT_NAME = "account_name";

	private static final String PHONE_ITEM_TYPE = "vnd.android.cursor.item/phone_v2";
//电话号码
	private static final String PHONE_NUMBER = "data1";
//电话类型
	private static final String PHONE_TYPE = "data2";
	private static final String EMAIL_ITEM_TYPE = "vnd.android.cursor.item/email_v2";
	
	private static final String EMAIL_TYPE = "data2";//邮件类型
	
	private static final String EMAIL_DATA = "data1";
	
	private static final String DEPT_ITEM_TYPE = "vnd.android.cursor.item/organization";//通讯录公司，部门表marnetype
	
	private static final String GONG_SI_DATA = "data1";//公司名字列名
	
	private static final String BU_MEN_DATA = "data6";//部门名称列名
	
	private static final String DEPT_TYPE ="data2";//工作类型
	
	private static final String NAME_ITEM_TYPE = "vnd.android.cursor.item/name";//data表，marnetype

	private static final String DISPLAY_NAME = "data1";
	
	private static final String RAW_CONTACT_ID = "raw_contact_id";
	
	private static final String MIMETYPE = "mimetype";//实际上是在data表
	
	 private static final Uri RAW_CONTACTS_URI = android.provider.ContactsContract.RawContacts.CONTENT_URI;
	
	 private static final Uri DATA_URI = android.provider.ContactsContract.Data.CONTENT_URI;
	 
	/**
	 * ACTION_CALL places the call at once rather than opening the dialer, which requires the
	 * CALL_PHONE permission.
	 */
	public static void callPhone(Context context, String phoneNumber) {
		Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));  
		context.startActivity(it);
	}
	/**
	 * Opens an SMS compose screen addressed to phoneNumber, with content prefilled through the
	 * sms_body extra; this code does not send the message.
	 */
	public static void callSMS(Context context, String phoneNumber, String content){
		Uri uri = Uri.parse("smsto:"+phoneNumber);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", content);
		context.startActivity(it);
	}
	/**
	 * EXTRA_EMAIL must be a String array, hence the one-element array; the message/rfc822 type
	 * limits matching apps to those that handle email.
	 */
	public static void callEmail(Context context,String emailAddress){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL,new String[] {emailAddress});
		intent.setType("message/rfc822");
		context.startActivity(intent);
	}
	
	/**
	 * Example: with no logo the batch holds five operations, indices 0 to 4. Indices 1 to 4
	 * back-reference index 0 for raw_contact_id, so the raw contact insert must stay first.
	 * Provider failures from applyBatch reach the caller through throws Exception.
	 */
	public static void addContact(Context context,ContactsInfo contactsInfo) throws Exception{
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();  
		// A null account type and name leave the raw contact tied to no sync account.
		ContentProviderOperation operation = ContentProviderOperation.newInsert(RAW_CONTACTS_URI)  
				.withValue(ACCOUNT_TYPE, null)  
				.withValue(ACCOUNT_NAME, null)  
				.build();
		
		operations.add(operation);
		operation = ContentProviderOperation.newInsert(DATA_URI)  
				.withValueBackReference(RAW_CONTACT_ID, 0)  
				.withValue(MIMETYPE, NAME_ITEM_TYPE)  
				.withValue(DISPLAY_NAME, contactsInfo.getName())  
				.build(); 
		
		operations.add(operation);  
		
		operation = ContentProviderOperation.newInsert(DATA_URI)  
				.withValueBackReference(RAW_CONTACT_ID, 0)  
				.withValue(MIMETYPE, PHONE_ITEM_TYPE)  
				.withValue(PHONE_TYPE, PHONE_TYPE_MOBILE)
				.withValue(PHONE_NUMBER, contactsInfo.getMobile())  
				.build(); 
		
		operations.add(operation);  
		
		
		operation = ContentProviderOperation.newInsert(DATA_URI)  
				.withValueBackReference(RAW_CONTACT_ID, 0)  
				.withValue(MIMETYPE, EMAIL_ITEM_TYPE)  
				.withValue(EMAIL_TYPE, EMAIL_TYPE_WORK)
				.withValue(EMAIL_DATA, contactsInfo.getEmail())  
				.build(); 

		operations.add(operation);
		
		// A single organization row carries both the company name in data1 and the job in the
		// Title column.
		operation = ContentProviderOperation.newInsert(DATA_URI)  
				.withValueBackReference(RAW_CONTACT_ID, 0)  
				.withValue(MIMETYPE, DEPT_ITEM_TYPE)  
				.withValue(DEPT_TYPE, DEPT_TYPE_WORK)
				.withValue(GONG_SI_DATA, contactsInfo.getCompanyname())
				.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contactsInfo.getJob())  
				.build(); 

		operations.add(operation);
		
		Bitmap bm = contactsInfo.getLogo(); 
		if(bm != null) {
			//归一化Bitmap到一个新的byte数组
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 is ignored.
			bm.compress(Bitmap.CompressFormat.PNG, 0, baos); 
			byte[] photo = baos.toByteArray(); 
			
			if(photo != null) {
				//将photo填入Data表  
				operations.add(ContentProviderOperation  
				        .newInsert(ContactsContract.Data.CONTENT_URI)  
				        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)  
				        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)  
				        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)  
				        .build());  
			}
		}		
		// Results come back in operation order, and each inserted row's uri is logged at debug
		// level.
		ContentProviderResult[] results = context.getContentResolver().applyBatch(AUTHORITY, operations);
		for(ContentProviderResult result : results){
			LogUtils.d(result.uri.toString());
		}
	}
}
