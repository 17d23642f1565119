/*
 * Runs the screen for reviewing and submitting a vehicle's transfer documents. On creation it
 * reads the vehicle identifiers from the launching Intent, binds the views, and asks the server
 * for the existing transfer record, showing each stored image under its category. The user picks a
 * category button and then takes a photo or chooses one from the gallery. The image is resized,
 * saved to a temporary file and uploaded, and the returned file ID is added to that category's ID
 * list. The nine ID lists, together with the licence-plate text field, are the state sent when the
 * title-bar "完成" action submits the record, and the activity then returns the car ID to its
 * caller.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.model.GuoHuModel;
import com.melteren.sellcars.model.GuoHuModel.ImageInfo;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.melteren.sellcars.tools.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import helper.BitmapUtil;
import helper.DateUtil;
import helper.DirUtil;
import helper.FileUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements TakePhotoPop.OnPopClickListener so the shared camera-or-gallery popup can report the
 * user's choice back here. The fields imageLoader, mInflater, mContentView and options are used
 * but not declared in this class, so they come from AppUIActivity.
 */
public class GuoHu extends AppUIActivity implements TakePhotoPop.OnPopClickListener {
	private LinearLayout ll_left;
	private TextView tv_title, tv_right;
	/**
	 * Target size handed to the image loader for every thumbnail and every photo it loads before
	 * upload, so decoded bitmaps stay near 600x600 instead of full camera resolution.
	 */
	ImageSize imageSize = new ImageSize(600, 600);

	/**
	 * linearLayout_IsChaiJie and linearLayout_NoChaiJie are the two alternative document sections;
	 * onCreate shows exactly one of them, depending on the IsChaiJie extra.
	 */
	LinearLayout linearLayout_IsChaiJie;
	LinearLayout linearLayout_NoChaiJie;
	LinearLayout linearLayoutShowUpload_xindengjizheng;
	LinearLayout linearLayoutShowUpload_xingshiben;
	LinearLayout linearLayoutShowUpload_goufupiao;
	LinearLayout linearLayoutShowUpload_lishipaizhao;
	LinearLayout linearLayoutShowUpload_qt;
	LinearLayout linearLayoutShowUpload_xingpaihao;
	LinearLayout linearLayoutShowUpload_zixinggoufuziliao;
	LinearLayout linearLayoutShowUpload_jietizhengming;
	LinearLayout linearLayoutShowUpload_zhuxiaozhengming;

	/**
	 * Each btnUploading_ button records its category in uploadTpye before the image source popup
	 * opens, because every later step reads that field to decide which category the new image
	 * belongs to. xingpaihao has no button field in this class.
	 */
	Button btnUploading_xindengjizheng;
	Button btnUploading_xingshiben;
	Button btnUploading_goufupiao;
	Button btnUploading_lishipaizhao;
	Button btnUploading_qt;
	Button btnUploading_zixinggoufuziliao;
	Button btnUploading_jietizhengming;
	Button btnUploading_zhuxiaozhengming;
	/**
	 * Each linearLayoutUpload_ container holds one thumbnail view per image in its category. The
	 * matching linearLayoutShowUpload_ wrapper is made visible when the first image is added and
	 * hidden again when its ID list becomes empty.
	 */
	LinearLayout linearLayoutUpload_xindengjizheng;
	LinearLayout linearLayoutUpload_xingshiben;
	LinearLayout linearLayoutUpload_goufupiao;
	LinearLayout linearLayoutUpload_lishipaizhao;
	LinearLayout linearLayoutUpload_qt;
	LinearLayout linearLayoutStatus;
	TextView textViewStatus;
	TextView textViewCheLiangBianHao;
	TextView textViewChePaiHaoMa;
	EditText editTextNew;
	/**
	 * CheLiangBianHao and ChePaiHaoMa only fill the header text views. id is the key sent to the
	 * server both when loading and when saving the record.
	 */
	String CheLiangBianHao = null;
	String ChePaiHaoMa = null;
	String id = null;// 用于查询过户资料
	String CarID = null;// 随结果返回的车辆id
	int IsChaiJie = 0; // 0 不拆解 1 拆解
	LinearLayout linearLayoutUpload_xingpaihao;
	LinearLayout linearLayoutUpload_zixinggoufuziliao;
	LinearLayout linearLayoutUpload_jietizhengming;
	LinearLayout linearLayoutUpload_zhuxiaozhengming;
	/**
	 * Category codes 1 through 9. uploadTpye holds one of them, and each upload callback copies it
	 * into its own field. Every if/else chain in this class compares against these fields, so a
	 * new category needs a code here plus a branch in each chain.
	 */
	int xindengjizheng = 1;
	int xingshiben = 2;
	int goufupiao = 3;
	int lishipaizhao = 4;
	int qt = 5;
	int xingpaihao = 6;
	int zixinggoufuziliao = 7;
	int jietizhengming = 8;
	int zhuxiaozhengming = 9;
	// 当前上传的资料类型
	int uploadTpye = xindengjizheng;
	// 默认是程序刚打开的时候
	String shenhestatus = "";
	/**
	 * Per-category maps from local file path to the thumbnail view inflated for an upload in
	 * progress. Progress and success callbacks look the view up by path, so two uploads of the
	 * same path in one category share one map entry.
	 */
	private Map<String, View> hashView_xindengjizheng = new HashMap<String, View>();
	private Map<String, View> hashView_xingshiben = new HashMap<String, View>();
	private Map<String, View> hashView_goufupiao = new HashMap<String, View>();
	private Map<String, View> hashView_lishipaizhao = new HashMap<String, View>();
	private Map<String, View> hashView_qt = new HashMap<String, View>();
	private Map<String, View> hashView_xingpaihao = new HashMap<String, View>();
	private Map<String, View> hashView_zixinggoufuziliao = new HashMap<String, View>();
	private Map<String, View> hashView_jietizhengming = new HashMap<String, View>();
	private Map<String, View> hashView_zhuxiaozhengming = new HashMap<String, View>();
	// 已上传的图片id集合
	private List<String> photoIDList_xindengjizheng = new ArrayList<String>();
	/**
	 * Per-category lists of server file IDs. Each ID is added only if absent, which keeps the
	 * lists free of duplicates. These lists drive both the required-photo checks on "完成" and the
	 * comma-joined parameters sent by saveGuoFuZiLiaoApp.
	 */
	private List<String> photoIDList_xingshiben = new ArrayList<String>();
	private List<String> photoIDList_goufupiao = new ArrayList<String>();
	private List<String> photoIDList_lishipaizhao = new ArrayList<String>();
	private List<String> photoIDList_qt = new ArrayList<String>();
	private List<String> photoIDList_xingpaihao = new ArrayList<String>();
	private List<String> photoIDList_zixinggoufuziliao = new ArrayList<String>();
	private List<String> photoIDList_jietizhengming = new ArrayList<String>();
	private List<String> photoIDList_zhuxiaozhengming = new ArrayList<String>();
	/**
	 * Request codes passed to startActivityForResult and compared in onActivityResult to tell a
	 * camera capture apart from a gallery pick.
	 */
	private int CAMERA = 1;
	private int PICTURE = 2;
	// SD卡根目录
	private DirUtil dir = null;
	/**
	 * photo holds the most recently decoded bitmap before upload; destoryBimap recycles it.
	 * outPhoto is the file the camera app writes into, kept across recreation through
	 * onSaveInstanceState.
	 */
	private Bitmap photo = null;
	private File outPhoto = null;
	private String[] arrayUploadStr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getExtras() returns null when the Intent carries no extras, and calling a method on null
		// throws. Each try/catch turns that case, or a missing key, into the default value: 0 for
		// IsChaiJie, null for the strings.
		try {
			IsChaiJie = getIntent().getExtras().getInt("IsChaiJie");
		} catch (Exception e) {
			IsChaiJie = 0;
		}
		try {
			CarID = getIntent().getExtras().getString("CarID");
		} catch (Exception e) {
			CarID = null;
		}
		try {
			CheLiangBianHao = getIntent().getExtras().getString(
					"CheLiangBianHao");
		} catch (Exception e) {
			CheLiangBianHao = null;
		}
		try {
			ChePaiHaoMa = getIntent().getExtras().getString("ChePaiHaoMa");
		} catch (Exception e) {
			ChePaiHaoMa = null;
		}
		try {
			id = getIntent().getExtras().getString("id");
		} catch (Exception e) {
			id = null;
		}
		// The activity closes only when all three identifiers are absent. finish() does not return
		// early, so the rest of onCreate still runs in that case.
		if (CheLiangBianHao == null && ChePaiHaoMa == null && id == null) {
			finish();
		}
		// outPhoto is restored before any result arrives. If the system recreated the activity
		// while the camera app was open, onActivityResult can still find the captured file.
		dir = new DirUtil(this);
		if (savedInstanceState != null && savedInstanceState.getString("outPhoto") != null) {
			outPhoto = new File(savedInstanceState.getString("outPhoto"));
		}
		// Labels for taking a picture and picking from the album, read from string resources.
		arrayUploadStr = new String[]{getString(R.string.register_taking_pictures),getString(R.string.register_photo_album)};
		// The extras, dir and outPhoto are set up before super.onCreate. All view binding comes
		// after setContentView, because findViewById needs the inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guo_hu);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		editTextNew = (EditText) findViewById(R.id.editTextNew);
		linearLayoutStatus = (LinearLayout) findViewById(R.id.linearLayoutStatus);
		textViewStatus = (TextView) findViewById(R.id.textViewStatus);
		textViewCheLiangBianHao = (TextView) findViewById(R.id.textViewCheLiangBianHao);
		textViewChePaiHaoMa = (TextView) findViewById(R.id.textViewChePaiHaoMa);

		// A null identifier leaves the corresponding header text empty.
		textViewCheLiangBianHao.setText(CheLiangBianHao);
		textViewChePaiHaoMa.setText(ChePaiHaoMa);
		linearLayout_IsChaiJie = (LinearLayout) findViewById(R.id.linearLayout_IsChaiJie);
		linearLayout_NoChaiJie = (LinearLayout) findViewById(R.id.linearLayout_NoChaiJie);

		linearLayoutShowUpload_xindengjizheng = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_xindengjizheng);
		linearLayoutShowUpload_xingshiben = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_xingshiben);
		linearLayoutShowUpload_goufupiao = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_goufupiao);
		linearLayoutShowUpload_lishipaizhao = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_lishipaizhao);
		linearLayoutShowUpload_qt = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_qt);
		linearLayoutShowUpload_xingpaihao = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_xingpaihao);
		linearLayoutShowUpload_zixinggoufuziliao = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_zixinggoufuziliao);
		linearLayoutShowUpload_jietizhengming = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_jietizhengming);
		linearLayoutShowUpload_zhuxiaozhengming = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_zhuxiaozhengming);

		linearLayoutUpload_xindengjizheng = (LinearLayout) findViewById(R.id.linearLayoutUpload_xindengjizheng);
		linearLayoutUpload_xingshiben = (LinearLayout) findViewById(R.id.linearLayoutUpload_xingshiben);
		linearLayoutUpload_goufupiao = (LinearLayout) findViewById(R.id.linearLayoutUpload_goufupiao);
		linearLayoutUpload_lishipaizhao = (LinearLayout) findViewById(R.id.linearLayoutUpload_lishipaizhao);
		linearLayoutUpload_qt = (LinearLayout) findViewById(R.id.linearLayoutUpload_qt);
		linearLayoutUpload_xingpaihao = (LinearLayout) findViewById(R.id.linearLayoutUpload_xingpaihao);
		linearLayoutUpload_zixinggoufuziliao = (LinearLayout) findViewById(R.id.linearLayoutUpload_zixinggoufuziliao);
		linearLayoutUpload_jietizhengming = (LinearLayout) findViewById(R.id.linearLayoutUpload_jietizhengming);
		linearLayoutUpload_zhuxiaozhengming = (LinearLayout) findViewById(R.id.linearLayoutUpload_zhuxiaozhengming);
		// 解体与不解体文件分别操作
		if (IsChaiJie == 1) {
			// 解体
			linearLayout_IsChaiJie.setVisibility(View.GONE);
			linearLayout_NoChaiJie.setVisibility(View.VISIBLE);
		} else {
			// 不解体
			linearLayout_IsChaiJie.setVisibility(View.VISIBLE);
			linearLayout_NoChaiJie.setVisibility(View.GONE);
		}
		// Only this category goes through requestPermission, which asks for storage and camera
		// before opening the popup. The other buttons open the popup directly.
		btnUploading_xindengjizheng = (Button) findViewById(R.id.btnUploading_xindengjizheng);
		btnUploading_xindengjizheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadTpye = xindengjizheng;
				requestPermission();
			}
		});
		// The popup is created lazily and then reused by every button. Its listener is this
		// activity, so whichever choice the user makes lands in onPopCameraClick or
		// onPopPhotoClick with uploadTpye already set.
		btnUploading_xingshiben = (Button) findViewById(R.id.btnUploading_xingshiben);
		btnUploading_xingshiben.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadTpye = xingshiben;
				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(),
							GuoHu.this);
				}
				takePhotoPop
						.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
			}
		});

		btnUploading_goufupiao = (Button) findViewById(R.id.btnUploading_goufupiao);
		btnUploading_goufupiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadTpye = goufupiao;
				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(),
							GuoHu.this);
				}
				takePhotoPop
						.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
			}
		});
		btnUploading_lishipaizhao = (Button) findViewById(R.id.btnUploading_lishipaizhao);
		btnUploading_lishipaizhao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadTpye = lishipaizhao;
				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(),
							GuoHu.this);
				}
				takePhotoPop
						.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
			}
		});
		btnUploading_qt = (Button) findViewById(R.id.btnUploading_qt);
		btnUploading_qt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadTpye = qt;
				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(),
							GuoHu.this);
				}
				takePhotoPop
						.showAtLocation(mContentView, Gravity.CENTER, 0, 0);

			}
		});

		btnUploading_zixinggoufuziliao = (Button) findViewById(R.id.btnUploading_zixinggoufuziliao);
		btnUploading_zixinggoufuziliao
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						uploadTpye = zixinggoufuziliao;
						if (takePhotoPop == null) {
							takePhotoPop = new TakePhotoPop(
									MyApplication.getContext(), GuoHu.this);
						}
						takePhotoPop.showAtLocation(mContentView,
								Gravity.CENTER, 0, 0);
					}
				});
		btnUploading_jietizhengming = (Button) findViewById(R.id.btnUploading_jietizhengming);
		btnUploading_jietizhengming
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						uploadTpye = jietizhengming;
						if (takePhotoPop == null) {
							takePhotoPop = new TakePhotoPop(
									MyApplication.getContext(), GuoHu.this);
						}
						takePhotoPop.showAtLocation(mContentView,
								Gravity.CENTER, 0, 0);
					}
				});
		btnUploading_zhuxiaozhengming = (Button) findViewById(R.id.btnUploading_zhuxiaozhengming);
		btnUploading_zhuxiaozhengming
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						uploadTpye = zhuxiaozhengming;
						if (takePhotoPop == null) {
							takePhotoPop = new TakePhotoPop(
									MyApplication.getContext(), GuoHu.this);
						}
						takePhotoPop.showAtLocation(mContentView,
								Gravity.CENTER, 0, 0);

					}
				});
		//加载已有的过户资料
		guoFuZiLiaoApp(id);
	}

	/**
	 * Requests the storage and camera permission groups at runtime through AndPermission. When
	 * both are granted the image source popup opens; when denied the handler does nothing, so the
	 * tap has no visible effect.
	 */
	private void requestPermission() {
		AndPermission.with(this)
				.runtime()
				.permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> data) {
						goToCamera();
					}
				})
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> data) {
					}
				}).start();
	}

	/**
	 * Shares the lazy popup creation with the button handlers and centres the popup over the
	 * activity's content view.
	 */
	private void goToCamera() {
		if (takePhotoPop == null) {
			takePhotoPop = new TakePhotoPop(MyApplication.getContext(),
					GuoHu.this);
		}
		takePhotoPop
				.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * @title 初始化titleBar
	 */
	private void initTitle() {
		// Binds the shared title bar: the left area closes the activity and the right text acts as
		// the submit button.
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_title.setText("过户资料审核");
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_right.setText("完成");
		// Submission is blocked with a toast until the required categories each hold at least one
		// server ID. For example, with IsChaiJie 0, an empty goufupiao list shows
		// guo_hu_error_no_photo3 even when xindengjizheng has images.
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//要判断照片必填要素
				if (IsChaiJie == 1) {
					if (photoIDList_jietizhengming.size() == 0) {
						MessageUtil.showShortToast(GuoHu.this,
								R.string.guo_hu_error_no_photo6);
					} else {
						if (photoIDList_zhuxiaozhengming.size() == 0) {
							MessageUtil.showShortToast(GuoHu.this,
									R.string.guo_hu_error_no_photo7);
						} else {
							saveGuoFuZiLiaoApp(id);
						}
					}
				} else {
					if (photoIDList_xindengjizheng.size() == 0) {
						MessageUtil.showShortToast(GuoHu.this,
								R.string.guo_hu_error_no_photo);
					} else {
						if (photoIDList_goufupiao.size() == 0) {
							MessageUtil.showShortToast(GuoHu.this,
									R.string.guo_hu_error_no_photo3);
						} else {
							saveGuoFuZiLiaoApp(id);
						}
					}
				}
			}
		});
	}

	/**
	 * which 0 launches the camera and which 1 launches the gallery picker; any other value does
	 * nothing. The result comes back to onActivityResult under the CAMERA or PICTURE request code.
	 */
	void openUploadDialog(int which) {
		if (which == 0) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A timestamped name gives each capture its own file in the app's save directory. The
			// File is kept in outPhoto so onActivityResult knows where the camera wrote.
			outPhoto = new File(dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime() + ".jpg");
			// The file is shared with the camera app as a content URI from the app's FileProvider
			// authority, not as a raw file path.
			Uri uri = FileProvider.getUriForFile(GuoHu.this, "com.melteren.sellcars.fileprovider", outPhoto);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(camera, CAMERA);
		} else if (which == 1) {
			Intent picture = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(picture, PICTURE);
		}
	}

	/**
	 * Posts the file at path as multipart field "file" to HttpService/UpLoadFile. If the file does
	 * not exist, the call only logs and returns, so no thumbnail or ID is added.
	 */
	void upload(String path) {
		RequestParams params = new RequestParams();
		File file = new File(path);
		if (!file.exists()) {
			LogUtils.d("上传文件不存在");
			return;
		}
		params.addBodyParameter("file", file);
		// A new HttpUtils instance per upload lets several uploads run at once. Each one keeps its
		// own category through the callback field below.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/UpLoadFile"),
						params, new RequestCallBack<String>() {
							// The category chosen when this upload began.
							private final int uploadTpye = GuoHu.this.uploadTpye;

							// Inflates a thumbnail item as soon as the request starts, files it
							// under the category captured at upload time, and registers it in that
							// category's path map so later callbacks can find it.
							@Override
							public void onStart() {
								// The BitmapFactory.Options configured below are not passed to any
								// decode call; the thumbnail comes from the image loader.
								LayoutInflater flater = GuoHu.this.mInflater;
								final View view = flater.inflate(
										R.layout.activity_register_upload_item, null);
								final ImageView imageView1 = (ImageView) view
										.findViewById(R.id.imageView1);
								final TextView textView1 = (TextView) view
										.findViewById(R.id.textView1);
								final LinearLayout linearLayoutShadow = (LinearLayout) view
										.findViewById(R.id.linearLayoutShadow);
								final LinearLayout linearLayoutClose = (LinearLayout) view
										.findViewById(R.id.linearLayoutClose);
								BitmapFactory.Options options = new BitmapFactory.Options();
								//缩放比,表示缩小到原图的几分之几
								options.outWidth = 10;
								options.outHeight = 10;
								options.inSampleSize = 10;
								options.inPreferredConfig = Bitmap.Config.ARGB_4444;
								options.inPurgeable=true;
								options.inInputShareable=true;
								options.inDither = false;
								imageView1.setImageBitmap(imageLoader.loadImageSync("file://" + path, imageSize));
								// The item starts at "0" progress with its shadow overlay shown
								// and its close control hidden. onSuccess reverses the overlay and
								// close control and sets the text to 100.
								textView1.setText("0");
								linearLayoutShadow.setVisibility(View.VISIBLE);
								linearLayoutClose.setVisibility(View.GONE);
								// Shows the category wrapper, which may still be hidden if this is
								// its first image, then appends the item and records it by path.
								if (uploadTpye == xindengjizheng) {
									linearLayoutShowUpload_xindengjizheng.setVisibility(View.VISIBLE);
									linearLayoutUpload_xindengjizheng.addView(view);
									hashView_xindengjizheng.put(path, view);
								} else if (uploadTpye == xingshiben) {
									linearLayoutShowUpload_xingshiben.setVisibility(View.VISIBLE);
									linearLayoutUpload_xingshiben.addView(view);
									hashView_xingshiben.put(path, view);
								} else if (uploadTpye == goufupiao) {
									linearLayoutShowUpload_goufupiao.setVisibility(View.VISIBLE);
									linearLayoutUpload_goufupiao.addView(view);
									hashView_goufupiao.put(path, view);
								} else if (uploadTpye == lishipaizhao) {
									linearLayoutShowUpload_lishipaizhao.setVisibility(View.VISIBLE);
									linearLayoutUpload_lishipaizhao.addView(view);
									hashView_lishipaizhao.put(path, view);
								} else if (uploadTpye == qt) {
									linearLayoutShowUpload_qt.setVisibility(View.VISIBLE);
									linearLayoutUpload_qt.addView(view);
									hashView_qt.put(path, view);
								} else if (uploadTpye == xingpaihao) {
									linearLayoutShowUpload_xingpaihao.setVisibility(View.VISIBLE);
									linearLayoutUpload_xingpaihao.addView(view);
									hashView_xingpaihao.put(path, view);
								} else if (uploadTpye == zixinggoufuziliao) {
									linearLayoutShowUpload_zixinggoufuziliao.setVisibility(View.VISIBLE);
									linearLayoutUpload_zixinggoufuziliao.addView(view);
									hashView_zixinggoufuziliao.put(path, view);
								} else if (uploadTpye == jietizhengming) {
									linearLayoutShowUpload_jietizhengming.setVisibility(View.VISIBLE);
									linearLayoutUpload_jietizhengming.addView(view);
									hashView_jietizhengming.put(path, view);
								} else if (uploadTpye == zhuxiaozhengming) {
									linearLayoutShowUpload_zhuxiaozhengming.setVisibility(View.VISIBLE);
									linearLayoutUpload_zhuxiaozhengming.addView(view);
									hashView_zhuxiaozhengming.put(path, view);
								}
							}

							// While the request body is being sent, isUploading is true and the
							// item's text shows an integer percentage. Otherwise the byte counts
							// are only logged.
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								if (isUploading) {
									if (uploadTpye == xindengjizheng) {
										View view = hashView_xindengjizheng.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										// Long arithmetic multiplies before dividing, so small
										// fractions are not truncated to 0. For example, current
										// 512 of total 2048 gives 51200 / 2048 = 25.
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == xingshiben) {
										View view = hashView_xingshiben.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == goufupiao) {
										View view = hashView_goufupiao.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == lishipaizhao) {
										View view = hashView_lishipaizhao.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == qt) {
										View view = hashView_qt.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == xingpaihao) {
										View view = hashView_xingpaihao.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == zixinggoufuziliao) {
										View view = hashView_zixinggoufuziliao.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == jietizhengming) {
										View view = hashView_jietizhengming.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									} else if (uploadTpye == zhuxiaozhengming) {
										View view = hashView_zhuxiaozhengming.get(path);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										textView1.setText("" + ((current * 100) / total));
									}
								} else {
									LogUtils.d("***reply: " + current + "/" + total);
								}
							}

							// Expects JSON with a boolean "Succeed". On success "Data" is the
							// server file ID; on failure "Message" is shown as a toast and the
							// thumbnail stays in its uploading state.
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								LogUtils.d(responseInfo.result);
								try {
									JSONObject jsonResult = new JSONObject(responseInfo.result);
									if (jsonResult.getBoolean("Succeed")) {
										final String Data = jsonResult.getString("Data");
										View view_ = null;
										if (uploadTpye == xindengjizheng) {
											view_ = hashView_xindengjizheng.get(path);
										} else if (uploadTpye == xingshiben) {
											view_ = hashView_xingshiben.get(path);
										} else if (uploadTpye == goufupiao) {
											view_ = hashView_goufupiao.get(path);
										} else if (uploadTpye == lishipaizhao) {
											view_ = hashView_lishipaizhao.get(path);
										} else if (uploadTpye == qt) {
											view_ = hashView_qt.get(path);
										} else if (uploadTpye == xingpaihao) {
											view_ = hashView_xingpaihao.get(path);
										} else if (uploadTpye == zixinggoufuziliao) {
											view_ = hashView_zixinggoufuziliao.get(path);
										} else if (uploadTpye == jietizhengming) {
											view_ = hashView_jietizhengming.get(path);
										} else if (uploadTpye == zhuxiaozhengming) {
											view_ = hashView_zhuxiaozhengming.get(path);
										}
										// view_ stays null only when the category code matches
										// none of the nine branches, and then the findViewById
										// calls below throw into the catch block.
										final View view = view_;
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										// The server file ID is kept on the image view, and the
										// category code on the delete button, so the click
										// handlers below can identify the image.
										imageView1.setTag(Data);
										textView1.setText("100");
										button1.setTag(uploadTpye);
										linearLayoutShadow.setVisibility(View.GONE);
										linearLayoutClose.setVisibility(View.VISIBLE);
										// Tapping the thumbnail opens ScaleImageActivity with the
										// ShowImage URL for this file ID.
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", Data);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(
														GuoHu.this,
														ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name",
														GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除图片
										button1.setOnClickListener(new OnClickListener() {
											// Deletion of a freshly uploaded image happens only on
											// this screen. The view is removed and the ID dropped
											// from the list, with no server call, unlike images
											// loaded from the existing record, which go through
											// delZiLiaoAttach.
											@Override
											public void onClick(View v) {
												LogUtils.e("--------------------------button1.setOnClickListener----------------------");
												LogUtils.e("uploadTpye = " + uploadTpye);

																// The category is read back from the button tag set
																// above, so deletion always targets the list the
																// image was added to.
																int deleteUploadType = (int)button1.getTag();
																if (deleteUploadType == xindengjizheng) {
																	LogUtils.e("deleteUploadType == xindengjizheng");
																	linearLayoutUpload_xindengjizheng.removeView(view);
																	photoIDList_xindengjizheng.remove(Data);

																	// Removing the last ID hides the whole category
																	// wrapper, which also puts back the state the "完成"
																	// check treats as missing.
																	if (photoIDList_xindengjizheng.size() == 0) {
																		linearLayoutShowUpload_xindengjizheng.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == xingshiben) {
																	linearLayoutUpload_xingshiben.removeView(view);
																	photoIDList_xingshiben.remove(Data);
																	if (photoIDList_xingshiben.size() == 0) {
																		linearLayoutShowUpload_xingshiben.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == goufupiao) {
																	linearLayoutUpload_goufupiao.removeView(view);
																	photoIDList_goufupiao.remove(Data);
																	if (photoIDList_goufupiao.size() == 0) {
																		linearLayoutShowUpload_goufupiao.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == lishipaizhao) {
																	linearLayoutUpload_lishipaizhao.removeView(view);
																	photoIDList_lishipaizhao.remove(Data);
																	if (photoIDList_lishipaizhao.size() == 0) {
																		linearLayoutShowUpload_lishipaizhao.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == qt) {
																	linearLayoutUpload_qt.removeView(view);
																	photoIDList_qt.remove(Data);
																	if (photoIDList_qt.size() == 0) {
																		linearLayoutShowUpload_qt.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == xingpaihao) {
																	linearLayoutUpload_xingpaihao.removeView(view);
																	photoIDList_xingpaihao.remove(Data);
																	if (photoIDList_xingpaihao.size() == 0) {
																		linearLayoutShowUpload_xingpaihao.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == zixinggoufuziliao) {
																	linearLayoutUpload_zixinggoufuziliao.removeView(view);
																	photoIDList_zixinggoufuziliao.remove(Data);
																	if (photoIDList_zixinggoufuziliao.size() == 0) {
																		linearLayoutShowUpload_zixinggoufuziliao.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == jietizhengming) {
																	linearLayoutUpload_jietizhengming.removeView(view);
																	photoIDList_jietizhengming.remove(Data);
																	if (photoIDList_jietizhengming.size() == 0) {
																		linearLayoutShowUpload_jietizhengming.setVisibility(View.GONE);
																	}
																} else if (deleteUploadType == zhuxiaozhengming) {
																	linearLayoutUpload_zhuxiaozhengming.removeView(view);
																	photoIDList_zhuxiaozhengming.remove(Data);
																	if (photoIDList_zhuxiaozhengming.size() == 0) {
																		linearLayoutShowUpload_zhuxiaozhengming.setVisibility(View.GONE);
																	}
																}
											}
										});
										// Adds the returned ID to the captured category's list
										// only if it is absent, keeping each list free of
										// duplicates so the joins in saveGuoFuZiLiaoApp stay
										// correct.
										if (uploadTpye == xindengjizheng) {
											if (!photoIDList_xindengjizheng.contains(Data)) {
												photoIDList_xindengjizheng.add(Data);
											}
										} else if (uploadTpye == xingshiben) {
											if (!photoIDList_xingshiben.contains(Data)) {
												photoIDList_xingshiben.add(Data);
											}
										} else if (uploadTpye == goufupiao) {
											if (!photoIDList_goufupiao.contains(Data)) {
												photoIDList_goufupiao.add(Data);
											}
										} else if (uploadTpye == lishipaizhao) {
											if (!photoIDList_lishipaizhao.contains(Data)) {
												photoIDList_lishipaizhao.add(Data);
											}
										} else if (uploadTpye == qt) {
											if (!photoIDList_qt.contains(Data)) {
												photoIDList_qt.add(Data);
											}
										} else if (uploadTpye == xingpaihao) {
											if (!photoIDList_xingpaihao.contains(Data)) {
												photoIDList_xingpaihao.add(Data);
											}
										} else if (uploadTpye == zixinggoufuziliao) {
											if (!photoIDList_zixinggoufuziliao.contains(Data)) {
												photoIDList_zixinggoufuziliao.add(Data);
											}
										} else if (uploadTpye == jietizhengming) {
											if (!photoIDList_jietizhengming.contains(Data)) {
												photoIDList_jietizhengming.add(Data);
											}
										} else if (uploadTpye == zhuxiaozhengming) {
											if (!photoIDList_zhuxiaozhengming.contains(Data)) {
												photoIDList_zhuxiaozhengming.add(Data);
											}
										}
									} else {
										MessageUtil.showShortToast(GuoHu.this,
												jsonResult.getString("Message"));
									}
								} catch (Exception e) {
									LogUtils.d(e.toString());
								} finally {
									// Runs whether parsing succeeded or threw, so the decoded
									// bitmap is released once the upload finishes.
									destoryBimap();
								}
							}

							// A network failure only logs and releases the bitmap. The thumbnail
							// stays on screen with its shadow and last progress, and no ID is
							// recorded.
							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogUtils.e(msg);
								destoryBimap();
							}
						});
	}

	/**
	 * Recycles the pending bitmap only when it exists and is not already recycled, then clears the
	 * reference so a second call is a no-op.
	 */
	private void destoryBimap() {
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
		}
	}

	/**
	 * Saves the camera output path, because the activity may be recreated while the camera app is
	 * in front and onCreate reads this key back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outPhoto != null) {
			outState.putString("outPhoto", outPhoto.getPath());
		}
	}

	/**
	 * Handles both image sources. Each decodes the image downscaled, saves a fresh temporary copy
	 * to the save directory, and uploads that copy. Cancelled results and unknown request codes do
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Drops any bitmap left from an earlier pick before a new one is decoded into the same
		// field.
		destoryBimap();
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			// The camera branch needs external storage; without it only a toast is shown and
			// nothing is uploaded.
			if (dir.hasSD()) {
				//用universal-image-loader框架来加载
				photo = imageLoader.loadImageSync("file://" + outPhoto.getPath(), imageSize);
				if (photo != null) {
					// SaveToSD writes the downscaled bitmap under a new timestamped name and
					// returns the file name, or null, in which case nothing is uploaded.
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime());
					// The full-size capture is deleted once the smaller copy exists, so only the
					// saved copy remains for upload.
					FileUtil.deleteFileOrDir(outPhoto);
					if (fullName != null) {
						// getSaveDir(fullName) turns the returned name into the path that upload
						// checks for existence and sends.
						upload(dir.getSaveDir(fullName));
					}
				}
			} else {
				MessageUtil.showShortToast(this, R.string.register_no_sdcar);
			}
		} else if (requestCode == PICTURE && resultCode == RESULT_OK
				&& data != null) {
			try {
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Queries the MediaStore DATA column for the picked URI to get a file path. Any
				// failure, such as a missing column or null cursor, is caught and logged, and
				// nothing is uploaded.
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				photo = imageLoader.loadImageSync("file://" + path, imageSize);
				if (photo != null) {
					// Unlike the camera branch, the original gallery file is left untouched; only
					// the resized copy is written and uploaded.
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime());
					if (fullName != null) {
						upload(dir.getSaveDir(fullName));
					}
				}
				LogUtils.d(path);
			} catch (Exception e) {
				LogUtils.e(e.toString());
			}
		}
	}

	/**
	 * Stores the review status first, because the thumbnail loops in guoFuZiLiaoApp read the
	 * field, then updates the views and asks for the options menu to be rebuilt.
	 */
	void setShenhestatus(String shenhestatus) {
		this.shenhestatus = shenhestatus;
		changeView(shenhestatus);
		invalidateOptionsMenu();
	}

	/**
	 * Maps status codes "20", "30", "40" and "50" to status texts; any other value leaves the text
	 * unchanged. The comparisons ignore case and throw if shenhestatus is null.
	 */
	void changeView(String shenhestatus) {
		if (shenhestatus.equalsIgnoreCase("20")) {
			textViewStatus.setText(R.string.guo_hu_str12);
		} else if (shenhestatus.equalsIgnoreCase("30")) {
			textViewStatus.setText(R.string.guo_hu_str13);
		} else if (shenhestatus.equalsIgnoreCase("40")) {
			textViewStatus.setText(R.string.guo_hu_str14);
		} else if (shenhestatus.equalsIgnoreCase("50")) {
			textViewStatus.setText(R.string.guo_hu_str15);
		}
		// Only statuses "20" and "40" keep the record editable. Any other value, including one not
		// listed above, hides every upload button and disables the plate field.
		if (!shenhestatus.equalsIgnoreCase("20")
				&& !shenhestatus.equalsIgnoreCase("40")) {
			btnUploading_xindengjizheng.setVisibility(View.GONE);
			btnUploading_xingshiben.setVisibility(View.GONE);
			btnUploading_goufupiao.setVisibility(View.GONE);
			btnUploading_lishipaizhao.setVisibility(View.GONE);
			btnUploading_qt.setVisibility(View.GONE);
			btnUploading_zixinggoufuziliao.setVisibility(View.GONE);
			btnUploading_jietizhengming.setVisibility(View.GONE);
			btnUploading_zhuxiaozhengming.setVisibility(View.GONE);
			editTextNew.setEnabled(false);
			// Clears the hint on a disabled, empty field so no placeholder is shown when nothing
			// was entered.
			if (StringUtil.isEmpty(editTextNew.getText().toString())) {
				editTextNew.setHint("");
			}
		} else {
			btnUploading_xindengjizheng.setVisibility(View.VISIBLE);
			btnUploading_xingshiben.setVisibility(View.VISIBLE);
			btnUploading_goufupiao.setVisibility(View.VISIBLE);
			btnUploading_lishipaizhao.setVisibility(View.VISIBLE);
			btnUploading_qt.setVisibility(View.VISIBLE);
			btnUploading_zixinggoufuziliao.setVisibility(View.VISIBLE);
			btnUploading_jietizhengming.setVisibility(View.VISIBLE);
			btnUploading_zhuxiaozhengming.setVisibility(View.VISIBLE);
			editTextNew.setEnabled(true);
		}
	}

	/**
	 * @brief 获取过户资料
	 * @param id
	 *            过户资料id
	 */
	void guoFuZiLiaoApp(final String id) {
		// A URLEncoder failure or a null session value is caught and logged, and the request is
		// still sent with whatever parameters were added before the failure.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// Shows the loading style when the request starts. The response fills the status, image
		// lists and plate text.
		http.send(
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GuoFuZiLiaoApp"),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingStyle();
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// Anything but "Succeed" true is passed to Application.MessageRestart
							// with the server message. A parse error or missing key lands in the
							// catch and shows the error style.
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject obj = jsonResult.getJSONObject("Data");
								GuoHuModel ghm = new GuoHuModel();
								ghm.ID = obj.getString("ID");
								ghm.shenhestatus = obj.getString("shenhestatus");
								// Called before any thumbnail is built, because each loop below
								// reads the shenhestatus field to decide whether the delete
								// control is shown.
								setShenhestatus(ghm.shenhestatus);
								// getJSONArray throws when a key is missing, so all eight arrays
								// and "xingpaizhaohao" must be present or nothing after the
								// failing key is applied.
								ghm.xindengjizheng = ghm.creatImageInfoList(obj
										.getJSONArray("xindengjizheng"));
								ghm.xingshiben = ghm.creatImageInfoList(obj
										.getJSONArray("xingshiben"));
								ghm.goufupiao = ghm.creatImageInfoList(obj
										.getJSONArray("goufupiao"));
								ghm.lishipaizhao = ghm.creatImageInfoList(obj
										.getJSONArray("lishipaizhao"));
								ghm.qt = ghm.creatImageInfoList(obj
										.getJSONArray("qt"));
								// The server key zixinggoufuxieyi feeds the zixinggoufuziliao
								// layout and ID list, and saving sends them back under the
								// zixinggoufuziliao parameter.
								ghm.zixinggoufuxieyi = ghm.creatImageInfoList(obj
										.getJSONArray("zixinggoufuxieyi"));
								ghm.jietizhengming = ghm.creatImageInfoList(obj
										.getJSONArray("jietizhengming"));
								ghm.zhuxiaozhengming = ghm.creatImageInfoList(obj
										.getJSONArray("zhuxiaozhengming"));
								ghm.xingpaizhaohao = obj.getString("xingpaizhaohao");
								// 把获取到的图片都显示出来
								if (ghm.xindengjizheng != null
										&& ghm.xindengjizheng.size() > 0) {
									// Each stored image gets the same item layout used for
									// uploads, loaded asynchronously from the ShowImage URL for
									// its file ID. The shadow overlay is hidden at once because
									// the file is already on the server.
									for (ImageInfo item : ghm.xindengjizheng) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater
												.inflate(
														R.layout.activity_register_upload_item,
														null);
										final ImageView imageView1 = (ImageView) view
												.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view
												.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view
												.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view
												.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view
												.findViewById(R.id.button1);
										imageLoader
												.displayImage(url, imageView1,options);
										linearLayoutShowUpload_xindengjizheng.setVisibility(View.VISIBLE);
										linearLayoutUpload_xindengjizheng.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										// Stored images show the close control only in the
										// editable statuses "20" and "40", matching the button
										// visibility set in changeView.
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this
														.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除
										button1.setOnClickListener(new OnClickListener() {
																	// Deleting a stored image asks the server to remove
																	// the attachment first. The view and ID are removed
																	// only in the IFunction callback, which runs after
																	// the server reports success.
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id,
																				new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_xindengjizheng.removeView(view);
																						photoIDList_xindengjizheng.remove(pic_id);
																						if (photoIDList_xindengjizheng.size() == 0) {
																							linearLayoutShowUpload_xindengjizheng.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										// Stored IDs enter the same list as new uploads, so an
										// untouched record can be saved again without
										// re-uploading.
										if (!photoIDList_xindengjizheng.contains(pic_id)) {
											photoIDList_xindengjizheng.add(pic_id);
										}
									}
								}
								// Same steps as the block above, applied to the xingshiben array,
								// layout and ID list.
								if (ghm.xingshiben != null && ghm.xingshiben.size() > 0) {
									for (ImageInfo item : ghm.xingshiben) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_xingshiben.setVisibility(View.VISIBLE);
										linearLayoutUpload_xingshiben.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id,
																				new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_xingshiben.removeView(view);
																						photoIDList_xingshiben.remove(pic_id);
																						if (photoIDList_xingshiben.size() == 0) {
																							linearLayoutShowUpload_xingshiben.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										if (!photoIDList_xingshiben.contains(pic_id)) {
											photoIDList_xingshiben.add(pic_id);
										}
									}
								}
								// Same steps for the goufupiao array, layout and ID list.
								if (ghm.goufupiao != null && ghm.goufupiao.size() > 0) {
									for (ImageInfo item : ghm.goufupiao) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_goufupiao.setVisibility(View.VISIBLE);
										linearLayoutUpload_goufupiao.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id, new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_goufupiao.removeView(view);
																						photoIDList_goufupiao.remove(pic_id);
																						if (photoIDList_goufupiao.size() == 0) {
																							linearLayoutShowUpload_goufupiao.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										if (!photoIDList_goufupiao.contains(pic_id)) {
											photoIDList_goufupiao.add(pic_id);
										}
									}
								}
								// Same steps for the lishipaizhao array, layout and ID list.
								if (ghm.lishipaizhao != null
										&& ghm.lishipaizhao.size() > 0) {
									for (ImageInfo item : ghm.lishipaizhao) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_lishipaizhao.setVisibility(View.VISIBLE);
										linearLayoutUpload_lishipaizhao.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id, new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_lishipaizhao.removeView(view);
																						photoIDList_lishipaizhao.remove(pic_id);
																						if (photoIDList_lishipaizhao
																								.size() == 0) {
																							linearLayoutShowUpload_lishipaizhao
																									.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										if (!photoIDList_lishipaizhao.contains(pic_id)) {
											photoIDList_lishipaizhao.add(pic_id);
										}
									}
								}
								// Same steps for the qt array, layout and ID list.
								if (ghm.qt != null && ghm.qt.size() > 0) {
									for (ImageInfo item : ghm.qt) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_qt.setVisibility(View.VISIBLE);
										linearLayoutUpload_qt.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id, new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_qt.removeView(view);
																						photoIDList_qt.remove(pic_id);
																						if (photoIDList_qt.size() == 0) {
																							linearLayoutShowUpload_qt.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										if (!photoIDList_qt.contains(pic_id)) {
											photoIDList_qt.add(pic_id);
										}
									}
								}
								// Same steps, reading zixinggoufuxieyi from the server but filling
								// the zixinggoufuziliao layout and ID list.
								if (ghm.zixinggoufuxieyi != null
										&& ghm.zixinggoufuxieyi.size() > 0) {
									for (ImageInfo item : ghm.zixinggoufuxieyi) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_zixinggoufuziliao.setVisibility(View.VISIBLE);
										linearLayoutUpload_zixinggoufuziliao.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id, new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_zixinggoufuziliao.removeView(view);
																						photoIDList_zixinggoufuziliao.remove(pic_id);
																						if (photoIDList_zixinggoufuziliao.size() == 0) {
																							linearLayoutShowUpload_zixinggoufuziliao.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										if (!photoIDList_zixinggoufuziliao.contains(pic_id)) {
											photoIDList_zixinggoufuziliao.add(pic_id);
										}
									}
								}
								// Same steps for the jietizhengming array, layout and ID list.
								if (ghm.jietizhengming != null
										&& ghm.jietizhengming.size() > 0) {
									for (ImageInfo item : ghm.jietizhengming) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl
												.getFullUrl("HttpService/ShowImage", parm);
										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_jietizhengming.setVisibility(View.VISIBLE);
										linearLayoutUpload_jietizhengming.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20")
												|| shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else {
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl
														.getFullUrl("HttpService/ShowImage",
																parm);
												Intent it = new Intent(
														GuoHu.this,
														ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name",
														GuoHu.this
																.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																		@Override
																		public void onClick(View v) {
																			delZiLiaoAttach(pic_id, new IFunction() {
																						@Override
																						public void Function() {
																							linearLayoutUpload_jietizhengming.removeView(view);
																							photoIDList_jietizhengming.remove(pic_id);
																							if (photoIDList_jietizhengming.size() == 0) {
																								linearLayoutShowUpload_jietizhengming.setVisibility(View.GONE);
																							}
																						}
																					});
																		}
																	});
										if (!photoIDList_jietizhengming.contains(pic_id)) {
											photoIDList_jietizhengming.add(pic_id);
										}
									}
								}
								// Same steps for the zhuxiaozhengming array, layout and ID list.
								if (ghm.zhuxiaozhengming != null && ghm.zhuxiaozhengming.size() > 0) {
									for (ImageInfo item : ghm.zhuxiaozhengming) {
										//照片id
										final String pic_id = item.FileID;
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

										LayoutInflater flater = GuoHu.this.mInflater;
										final View view = flater.inflate(R.layout.activity_register_upload_item, null);
										final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										final LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);

										final LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
										final Button button1 = (Button) view.findViewById(R.id.button1);
										imageLoader.displayImage(url, imageView1,options);
										linearLayoutShowUpload_zhuxiaozhengming.setVisibility(View.VISIBLE);
										linearLayoutUpload_zhuxiaozhengming.addView(view);
										linearLayoutShadow.setVisibility(View.GONE);
										if (shenhestatus.equalsIgnoreCase("20") || shenhestatus.equalsIgnoreCase("40")) {
											linearLayoutClose.setVisibility(View.VISIBLE);
										} else{
											linearLayoutClose.setVisibility(View.GONE);
										}
										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Map<String, String> parm = new HashMap<String, String>();
												parm.put("id", pic_id);
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
												Intent it = new Intent(GuoHu.this, ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", GuoHu.this.getString(R.string.register_preview));
												GuoHu.this.startActivity(it);
											}
										});
										//删除按钮
										button1.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		delZiLiaoAttach(pic_id, new IFunction() {
																					@Override
																					public void Function() {
																						linearLayoutUpload_zhuxiaozhengming.removeView(view);
																						photoIDList_zhuxiaozhengming.remove(pic_id);
																						if (photoIDList_zhuxiaozhengming.size() == 0) {
																							linearLayoutShowUpload_zhuxiaozhengming.setVisibility(View.GONE);
																						}
																					}
																				});
																	}
																});
										if (!photoIDList_zhuxiaozhengming.contains(pic_id)) {
											photoIDList_zhuxiaozhengming.add(pic_id);
										}
									}
								}
								// An empty plate number keeps whatever the field already holds.
								if (!StringUtil.isEmpty(ghm.xingpaizhaohao)) {
									editTextNew.setText(ghm.xingpaizhaohao);
								}
								// The loading style is cleared only on this success path. The
								// failure paths replace it with the error style or the restart
								// message.
								hideAllStyle();
							} else {
								Application.MessageRestart(GuoHu.this, jsonResult
										.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * @brief 提交过户资料
	 * @param id
	 */
	void saveGuoFuZiLiaoApp(final String id) {
		// Joins each list into a comma-separated string. The comma is skipped only for the element
		// at index 0, which gives the right result because the lists hold no duplicates. For
		// example, ["a","b","c"] becomes "a,b,c", and an empty list becomes "".
		StringBuffer cardFileIDs_xindengjizheng = new StringBuffer();
		for (String img_id : photoIDList_xindengjizheng) {
			if (photoIDList_xindengjizheng.indexOf(img_id) != 0) {
				cardFileIDs_xindengjizheng.append(",");
			}
			cardFileIDs_xindengjizheng.append(img_id);
		}
		StringBuffer cardFileIDs_xingshiben = new StringBuffer();
		for (String img_id : photoIDList_xingshiben) {
			if (photoIDList_xingshiben.indexOf(img_id) != 0) {
				cardFileIDs_xingshiben.append(",");
			}
			cardFileIDs_xingshiben.append(img_id);
		}
		StringBuffer cardFileIDs_goufupiao = new StringBuffer();
		for (String img_id : photoIDList_goufupiao) {
			if (photoIDList_goufupiao.indexOf(img_id) != 0) {
				cardFileIDs_goufupiao.append(",");
			}
			cardFileIDs_goufupiao.append(img_id);
		}
		StringBuffer cardFileIDs_lishipaizhao = new StringBuffer();
		for (String img_id : photoIDList_lishipaizhao) {
			if (photoIDList_lishipaizhao.indexOf(img_id) != 0) {
				cardFileIDs_lishipaizhao.append(",");
			}
			cardFileIDs_lishipaizhao.append(img_id);
		}
		StringBuffer cardFileIDs_qt = new StringBuffer();
		for (String img_id : photoIDList_qt) {
			if (photoIDList_qt.indexOf(img_id) != 0) {
				cardFileIDs_qt.append(",");
			}
			cardFileIDs_qt.append(img_id);
		}
		StringBuffer cardFileIDs_zixinggoufuziliao = new StringBuffer();
		for (String img_id : photoIDList_zixinggoufuziliao) {
			if (photoIDList_zixinggoufuziliao.indexOf(img_id) != 0) {
				cardFileIDs_zixinggoufuziliao.append(",");
			}
			cardFileIDs_zixinggoufuziliao.append(img_id);
		}
		StringBuffer cardFileIDs_jietizhengming = new StringBuffer();
		for (String img_id : photoIDList_jietizhengming) {
			if (photoIDList_jietizhengming.indexOf(img_id) != 0) {
				cardFileIDs_jietizhengming.append(",");
			}
			cardFileIDs_jietizhengming.append(img_id);
		}
		StringBuffer cardFileIDs_zhuxiaozhengming = new StringBuffer();
		for (String img_id : photoIDList_zhuxiaozhengming) {
			if (photoIDList_zhuxiaozhengming.indexOf(img_id) != 0) {
				cardFileIDs_zhuxiaozhengming.append(",");
			}
			cardFileIDs_zhuxiaozhengming.append(img_id);
		}
		// Sends the same session parameters as the load request, the record id, the eight joined
		// ID strings and the plate text, all URL-encoded. An encoding failure is logged and the
		// request still goes out.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(
					Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			params.addQueryStringParameter("xindengjizheng",
					URLEncoder.encode(cardFileIDs_xindengjizheng.toString(),
							"UTF-8"));
			params.addQueryStringParameter("xingshiben",
					URLEncoder.encode(cardFileIDs_xingshiben.toString(),
							"UTF-8"));
			params.addQueryStringParameter("goufupiao",
					URLEncoder.encode(cardFileIDs_goufupiao.toString(),
							"UTF-8"));
			params.addQueryStringParameter("lishipaizhao",
					URLEncoder.encode(cardFileIDs_lishipaizhao.toString(),
							"UTF-8"));
			params.addQueryStringParameter("qt", URLEncoder.encode(
					cardFileIDs_qt.toString(), "UTF-8"));
			// The plate number is read from the field at submit time, so text typed after loading
			// is included.
			params.addQueryStringParameter("XingPaiZhaoHao", URLEncoder.encode(
					editTextNew.getText().toString(), "UTF-8"));
			params.addQueryStringParameter("zixinggoufuziliao",
					URLEncoder.encode(cardFileIDs_zixinggoufuziliao.toString(),"UTF-8"));
			params.addQueryStringParameter("jietizhengming",
					URLEncoder.encode(cardFileIDs_jietizhengming.toString(),"UTF-8"));
			params.addQueryStringParameter("zhuxiaozhengming",
					URLEncoder.encode(cardFileIDs_zhuxiaozhengming.toString(),
							"UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// Posts to HttpService/SaveGuoFuZiLiaoApp. On success it shows a toast, hands a result
		// back to the caller and closes; failures keep the screen open.
		http.send(
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/SaveGuoFuZiLiaoApp"),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingStyle();
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								MessageUtil.showShortToast(GuoHu.this, getString(R.string.guo_hu_succeed));
								Intent it = new Intent();
								it.putExtra("ID", CarID);
								// The result Intent carries CarID under "ID" and the fixed string
								// "30" under "status".
								it.putExtra("status", "30");
								GuoHu.this.setResult(RESULT_OK, it);
								GuoHu.this.finish();
							} else {
								Application.MessageRestart(GuoHu.this, jsonResult
										.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						// Runs after both the success and the handled failure branches of
						// onSuccess, clearing the loading style started in onStart.
						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

/**
 * 删除附件
 * @param id	附件id
 * @param fun	删除成功后的回调
 */
	void delZiLiaoAttach(final String id, IFunction fun) {
		// Asks the server to delete one attachment. fun runs only when the reply has "Succeed"
		// true, so local removal always follows a confirmed server deletion.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(
					Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					Application.getDeviceid(), "UTF-8"));
			// Unlike the other parameters, the attachment id is added without URLEncoder.
			params.addQueryStringParameter("id", id);
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		http.send(
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/DelZiLiaoAttach"),
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingStyle();
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// The callback runs before the success toast, so the view and ID list
							// are already updated when the message appears.
							if (jsonResult.getBoolean("Succeed")) {
								if (fun != null) {
									fun.Function();
								}
								MessageUtil.showShortToast(GuoHu.this,
										getString(R.string.del_succeed));
							} else {
								Application.MessageRestart(GuoHu.this, jsonResult
										.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Created lazily by the first button or goToCamera call, then reused for every later category
	 * choice.
	 */
	private TakePhotoPop takePhotoPop;

	/**
	 * Camera choice from the popup; maps to openUploadDialog(0).
	 */
	@Override
	public void onPopCameraClick() {
		openUploadDialog(0);
	}

	/**
	 * Gallery choice from the popup; maps to openUploadDialog(1).
	 */
	@Override
	public void onPopPhotoClick() {
		openUploadDialog(1);
	}

}
