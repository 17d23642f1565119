/*
 * Runs a form that collects a name, the editTextCarID value, an email, an expiry date, a unit
 * name, a province and city, and three groups of uploaded photos, then posts them all to
 * HttpService/ChanPaiZiZhiSheHe. onCreate wires the views and calls getPersonInfo, which prefills
 * the fields, the province list, the stored city and the photos already held on the server. Each
 * upload button records its group in uploadTpye and opens TakePhotoPop. openUploadDialog starts
 * the camera or the gallery, and onActivityResult rescales and saves the image and hands the saved
 * copy to upload. upload shows a progress tile in that group and, on success, stores the server id
 * in the group's list. Choosing a province reloads the city spinner through getGetCity. The finish
 * menu item validates the fields in a fixed order before it submits.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.melteren.sellcars.pop.TakePhotoPop.OnPopClickListener;
import com.melteren.sellcars.tools.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import helper.AndroidUtil;
import helper.BitmapUtil;
import helper.DateUtil;
import helper.DirUtil;
import helper.ExitAppUtil;
import helper.FileUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses mContentView, mInflater, imageLoader, options and the showLoadingStyle, showErrorStyle and
 * hideAllStyle methods inherited from AppUIActivity. It implements OnPopClickListener so that it
 * can be passed to TakePhotoPop as the popup's listener.
 */
public class AuctionCertification extends AppUIActivity implements OnPopClickListener {

	EditText editTextName;
	EditText editTextCarID;
	EditText editTextEmail;
	EditText editTextUnit;
	/**
	 * The linearLayoutShowUpload views are the containers for each group and are made visible once
	 * the group has a tile. The linearLayoutUpload views hold the tiles themselves, in groups 1, 2
	 * and 3 respectively.
	 */
	LinearLayout linearLayoutShowUpload;
	LinearLayout linearLayoutShowUpload2;
	LinearLayout linearLayoutShowUpload3;
	LinearLayout linearLayoutUpload;
	LinearLayout linearLayoutUpload2;
	LinearLayout linearLayoutUpload3;

	/**
	 * This panel shows the server's not-pass reason only when getPersonInfo finds both a reason
	 * and a failure status.
	 */
	LinearLayout LinearLayoutCanPaiZiZhiNotPassReason;
	TextView textViewCanPaiZiZhiNotPassReason;

	Button btnUploading;
	Button btnUploading2;
	Button btnUploading3;
	/**
	 * Target size for every loadImageSync call, both for tile thumbnails and for the bitmap that
	 * is re-saved before upload, so each uploaded file is a 600x600-bounded copy rather than the
	 * original.
	 */
	ImageSize imageSize = new ImageSize(600, 600);
	/**
	 * Maps a local file path to the tile view created for that path in group 1 (hashView2 for
	 * group 2, hashView3 for group 3). The progress and success callbacks look the tile up by
	 * path, so a second upload of the same path in the same group replaces the earlier entry.
	 */
	private Map<String, View> hashView = new HashMap<String, View>();
	private Map<String, View> hashView2 = new HashMap<String, View>();
	private Map<String, View> hashView3 = new HashMap<String, View>();

	/**
	 * Request codes passed to startActivityForResult so that onActivityResult can tell a camera
	 * result from a gallery pick.
	 */
	private int CAMERA = 1;

	private int PICTURE = 2;
	private DirUtil dir = null;
	/**
	 * Most recently decoded bitmap. destoryBimap recycles it before each new activity result and
	 * after each upload finishes.
	 */
	private Bitmap photo = null;
	/**
	 * File the camera app writes into. It is saved in onSaveInstanceState because the activity can
	 * be recreated while the camera is in front, and onActivityResult still needs the path.
	 */
	private File outPhoto = null;

	/**
	 * Server ids of the uploaded photos for group 1. Entries are added only when not already
	 * present. Group 1 must be non-empty to submit, while groups 2 and 3 may stay empty.
	 */
	private List<String> photoIDList = new ArrayList<String>();
	private List<String> photoIDList2 = new ArrayList<String>();
	private List<String> photoIDList3 = new ArrayList<String>();

	private String[] arrayUploadStr = null;
	/**
	 * Group (1, 2 or 3) that the next picked image is uploaded into. Each upload button sets it,
	 * and it is persisted across recreation together with outPhoto.
	 */
	int uploadTpye = 1;
	private TakePhotoPop takePhotoPop;

	Button btnTime1;

	private Spinner spinnerProvince;
	private Spinner spinnerCity;
	/**
	 * Province models, filled by whichever of getProvince or getPersonInfo parses first. Its null
	 * check keeps the province spinner from receiving the list twice.
	 */
	List<ProvinceOrCityModel> provinceAdaList = null;
	private SpinnerAdapter spinnerProvinceAdapter;
	private SpinnerAdapter spinnerCityAdapter;
	/**
	 * City model from the user's profile. getGetCity preselects the matching entry when the city
	 * list arrives.
	 */
	ProvinceOrCityModel selectedCityModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with ExitAppUtil, so that exitTempActivity after a successful
		// submit can close it.
		ExitAppUtil.getInstance().addTempActivity(this);
		dir = new DirUtil(this);
		// Restores the camera target file and the upload group before any view is built, so that a
		// result delivered after recreation is routed correctly.
		if (savedInstanceState != null) {
			outPhoto = (File) savedInstanceState.getSerializable("outPhoto");
			uploadTpye = savedInstanceState.getInt("uploadTpye");
		}

		arrayUploadStr = new String[] { getString(R.string.register_taking_pictures), getString(R.string.register_photo_album) };

		setContentView(R.layout.activity_auction_certification);
		editTextName = (EditText) this.findViewById(R.id.editTextName);

		editTextCarID = (EditText) this.findViewById(R.id.editTextCarID);
		editTextEmail = (EditText) this.findViewById(R.id.editTextEmail);
		editTextUnit = (EditText) this.findViewById(R.id.editTextUnit);
		linearLayoutShowUpload = (LinearLayout) this.findViewById(R.id.linearLayoutShowUpload);
		linearLayoutShowUpload2 = (LinearLayout) this.findViewById(R.id.linearLayoutShowUpload2);
		linearLayoutShowUpload3 = (LinearLayout) this.findViewById(R.id.linearLayoutShowUpload3);
		linearLayoutUpload = (LinearLayout) this.findViewById(R.id.linearLayoutUpload);
		linearLayoutUpload2 = (LinearLayout) this.findViewById(R.id.linearLayoutUpload2);
		linearLayoutUpload3 = (LinearLayout) this.findViewById(R.id.linearLayoutUpload3);
		LinearLayoutCanPaiZiZhiNotPassReason = (LinearLayout) this.findViewById(R.id.LinearLayoutCanPaiZiZhiNotPassReason);
		textViewCanPaiZiZhiNotPassReason = (TextView) this.findViewById(R.id.textViewCanPaiZiZhiNotPassReason);
		btnUploading = (Button) this.findViewById(R.id.btnUploading);
		// Each of the three upload buttons records its group before showing the popup. The popup
		// is created on the first click and reused afterwards.
		btnUploading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadTpye = 1;

				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(), AuctionCertification.this);
				}
				takePhotoPop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
			}
		});
		btnUploading2 = (Button) this.findViewById(R.id.btnUploading2);
		btnUploading2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadTpye = 2;

				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(), AuctionCertification.this);
				}
				takePhotoPop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);

			}
		});
		btnUploading3 = (Button) this.findViewById(R.id.btnUploading3);
		btnUploading3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadTpye = 3;

				if (takePhotoPop == null) {
					takePhotoPop = new TakePhotoPop(MyApplication.getContext(), AuctionCertification.this);
				}
				takePhotoPop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);

			}
		});

		spinnerProvince = (Spinner) this.findViewById(R.id.spinnerProvince);
		// The spinner also fires this for its initial entry. Any non-null selected model triggers
		// a city request for that model's ID.
		spinnerProvince.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ProvinceOrCityModel porcm = (ProvinceOrCityModel) parent.getSelectedItem();
				if (porcm != null) {
					getGetCity(porcm.ID);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinnerCity = (Spinner) this.findViewById(R.id.spinnerCity);
		// Every city selection event, including the ones the spinner fires by itself, clears
		// selectedCityModel. The profile city is therefore forced only on the city load that
		// happens before such an event.
		spinnerCity.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedCityModel = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinnerProvince.setPrompt(getString(R.string.register_select_province));
		spinnerCity.setPrompt(getString(R.string.register_select_city));

		// Each spinner starts with a single placeholder item. Submit validation rejects a selected
		// item whose ID is null.
		List<ProvinceOrCityModel> listProvince = new ArrayList<ProvinceOrCityModel>();
		listProvince.add(new ProvinceOrCityModel(getString(R.string.register_select)));

		spinnerProvinceAdapter = new SpinnerAdapter(this, R.layout.adapter_item_register_spinner,
				R.layout.adapter_item_register_spinner_drop_down, listProvince);
		List<ProvinceOrCityModel> listCity = new ArrayList<ProvinceOrCityModel>();
		listCity.add(new ProvinceOrCityModel(getString(R.string.register_select)));
		spinnerCityAdapter = new SpinnerAdapter(this, R.layout.adapter_item_register_spinner, R.layout.adapter_item_register_spinner_drop_down,
				listCity);

		spinnerProvince.setAdapter(spinnerProvinceAdapter);
		spinnerCity.setAdapter(spinnerCityAdapter);
		btnTime1 = (Button) this.findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on today's date. The month it reports is zero-based, so index 0
				// is shown as 1.
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new OnDateSetListener() {

					@Override
					public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
						btnTime1.setText(year + "-" + (month + 1) + "-" + day);
						// The parsed Date is kept in the button's tag. A non-null tag is how
						// validation and submit know that a date was chosen.
						btnTime1.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime1");

			}
		});

		// Prefills the form from the server profile as soon as the views exist.
		getPersonInfo();

	}

	/**
	 * A which of 0 starts the camera, writing to a new file named with the current time in the
	 * save directory. A which of 1 opens the gallery picker. Any other value does nothing. Results
	 * come back in onActivityResult.
	 */
	void openUploadDialog(int which) {
		if (which == 0) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			outPhoto = new File(dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime() + ".jpg");
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPhoto));
			startActivityForResult(camera, CAMERA);
		} else if (which == 1) {
			Intent picture = new Intent(Intent.ACTION_PICK, Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(picture, PICTURE);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.finish, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.menu_item_finish) {

			if (StringUtil.isEmpty(editTextName.getText().toString())) {
				editTextName.setError(getString(R.string.register_error_required));
				editTextName.requestFocus();
			} else if (StringUtil.isEmpty(editTextCarID.getText().toString())) {
				editTextCarID.setError(getString(R.string.register_error_required));
				editTextCarID.requestFocus();
			} else if (!StringUtil.isCarID(editTextCarID.getText().toString())) {
				editTextCarID.setError(getString(R.string.register_error_car_id));
				editTextCarID.requestFocus();
			} else if (StringUtil.isEmpty(editTextEmail.getText().toString())) {
				editTextEmail.setError(getString(R.string.register_error_required));
				editTextEmail.requestFocus();
			} else if (!StringUtil.isEmailFormat(editTextEmail.getText().toString())) {
				editTextEmail.setError(getString(R.string.register_error_email));
				editTextEmail.requestFocus();
			} else if (btnTime1.getTag() == null) {
				MessageUtil.showShortToast(AuctionCertification.this, R.string.register_error_no_car_id_expire);
			} else if (StringUtil.isEmpty(editTextUnit.getText().toString())) {
				editTextUnit.setError(getString(R.string.register_error_required));
				editTextUnit.requestFocus();
			} else if (((ProvinceOrCityModel) spinnerProvince.getSelectedItem()).ID == null) {
				MessageUtil.showShortToast(AuctionCertification.this, R.string.register_error_no_select_province);
			} else if (((ProvinceOrCityModel) spinnerCity.getSelectedItem()).ID == null) {
				MessageUtil.showShortToast(AuctionCertification.this, R.string.register_error_no_select_city);
			} else if (photoIDList.size() == 0) {
				MessageUtil.showShortToast(AuctionCertification.this, R.string.auction_error_no_photo);

			} else {
				ChanPaiZiZhiSheHe();
			}

		}
		return true;
	}

	/**
	 * Sends the file as the multipart field "file" to HttpService/UpLoadFile. A missing file is
	 * only logged, and no tile is created for it.
	 */
	void upload(final String path) {
		RequestParams params = new RequestParams();
		File file = new File(path);
		if (!file.exists()) {
			LogUtils.d("上传文件不存在");
		} else {
			params.addBodyParameter("file", file);

			// The section is taken once here, so every callback below uses the section this
			// upload was started for, even if the field changes meanwhile.
			final int section = uploadTpye;
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/UpLoadFile"), params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					// Creates the tile before any bytes are sent. It shows the thumbnail and a
					// progress of "0", with the shadow overlay visible and the close control
					// hidden until the server confirms.
					View view = mInflater.inflate(R.layout.activity_register_upload_item, null);
					ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
					TextView textView1 = (TextView) view.findViewById(R.id.textView1);
					LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
					LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);

					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.outWidth = 10;
					opts.outHeight = 10;
					opts.inSampleSize = 10;
					opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					opts.inDither = false;

					imageView1.setImageBitmap(imageLoader.loadImageSync("file://" + path, imageSize));
					textView1.setText("0");
					linearLayoutShadow.setVisibility(View.VISIBLE);
					linearLayoutClose.setVisibility(View.GONE);
					// Puts the tile in the captured group's container and registers it by path. A
					// section outside 1 to 3 adds no tile.
					if (section == 3) {
						linearLayoutShowUpload3.setVisibility(View.VISIBLE);
						linearLayoutUpload3.addView(view);
						hashView3.put(path, view);
					} else if (section == 2) {
						linearLayoutShowUpload2.setVisibility(View.VISIBLE);
						linearLayoutUpload2.addView(view);
						hashView2.put(path, view);
					} else if (section == 1) {
						linearLayoutShowUpload.setVisibility(View.VISIBLE);
						linearLayoutUpload.addView(view);
						hashView.put(path, view);
					}

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						if (section == 3) {
							View view = hashView3.get(path);
							TextView textView1 = (TextView) view.findViewById(R.id.textView1);
							textView1.setText(current * 100 / total + "");
						} else if (section == 2) {
							View view = hashView2.get(path);
							TextView textView1 = (TextView) view.findViewById(R.id.textView1);
							textView1.setText(current * 100 / total + "");
						} else if (section == 1) {
							View view = hashView.get(path);
							TextView textView1 = (TextView) view.findViewById(R.id.textView1);
							textView1.setText(current * 100 / total + "");
						}
					} else {
						LogUtils.d("***reply: " + current + "/" + total);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.d(responseInfo.result);

					JSONObject jsonResult;
					try {
						jsonResult = new JSONObject(responseInfo.result);
						if (jsonResult.getBoolean("Succeed")) {
							String Data = jsonResult.getString("Data");

							View view = null;
							if (section == 3) {
								view = hashView3.get(path);
							} else if (section == 2) {
								view = hashView2.get(path);
							} else if (section == 1) {
								view = hashView.get(path);
							}

							ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
							TextView textView1 = (TextView) view.findViewById(R.id.textView1);
							LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
							LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
							Button button1 = (Button) view.findViewById(R.id.button1);
							imageView1.setTag(Data);
							textView1.setText("100");
							linearLayoutShadow.setVisibility(View.GONE);
							// After confirmation the overlay is hidden and the close control
							// appears, which makes the tile deletable.
							linearLayoutClose.setVisibility(View.VISIBLE);
							imageView1.setOnClickListener(set_onClick_show_image(Data));
							button1.setOnClickListener(delete_set_onClick(Data, view));
							if (section == 3) {
								if (!photoIDList3.contains(Data)) {
									photoIDList3.add(Data);
								}
							} else if (section == 2) {
								if (!photoIDList2.contains(Data)) {
									photoIDList2.add(Data);
								}
							} else if (section == 1) {
								if (!photoIDList.contains(Data)) {
									photoIDList.add(Data);
								}
							}

						} else {

							// When Succeed is false, the server Message is shown as a toast and
							// the tile stays in its uploading state.
							MessageUtil.showShortToast(AuctionCertification.this, jsonResult.getString("Message"));
						}

					} catch (Exception e) {
						LogUtils.d(e.getMessage());
					} finally {
						// Runs whether or not parsing succeeded, so the bitmap decoded for this
						// upload is released either way.
						destoryBimap();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.e(msg);
					destoryBimap();
				}

				// Delete for a tile uploaded in this session. It removes the tile and the id
				// locally without a server call. The group container is hidden once that group's
				// list is empty.
				private OnClickListener delete_set_onClick(final String Data, final View view) {
					return new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (section == 3) {
								linearLayoutUpload3.removeView(view);
								photoIDList3.remove(Data);
								if (photoIDList3.size() == 0) {
									linearLayoutShowUpload3.setVisibility(View.GONE);
								}
							} else if (section == 2) {
								linearLayoutUpload2.removeView(view);
								photoIDList2.remove(Data);
								if (photoIDList2.size() == 0) {
									linearLayoutShowUpload2.setVisibility(View.GONE);
								}
							} else if (section == 1) {
								linearLayoutUpload.removeView(view);
								photoIDList.remove(Data);
								if (photoIDList.size() == 0) {
									linearLayoutShowUpload.setVisibility(View.GONE);
								}
							}

						}
					};
				}

				// Opens ScaleImageActivity with the HttpService/ShowImage URL built from the
				// stored id, titled with the preview string.
				private OnClickListener set_onClick_show_image(final String id) {
					return new OnClickListener() {

						@Override
						public void onClick(View v) {
							Map<String, String> parm = new HashMap<String, String>();
							parm.put("id", id);
							String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
							Intent it = new Intent(AuctionCertification.this, ScaleImageActivity.class);
							it.putExtra("url", url);
							it.putExtra("name", getString(R.string.register_preview));
							startActivity(it);
						}
					};
				}
			});
		}
	}

	/**
	 * Recycles and clears the shared bitmap. The null and isRecycled guard makes repeated calls
	 * harmless.
	 */
	private void destoryBimap() {
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("outPhoto", outPhoto);
		outState.putInt("uploadTpye", uploadTpye);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		destoryBimap();
		if (requestCode == CAMERA && resultCode == RESULT_OK) {

			// The camera result needs external storage. The photo is decoded at imageSize, saved
			// as a new timestamped copy, and the camera's full-size file is then deleted. Only the
			// saved copy is uploaded, and a null fullName means the save failed, so nothing is
			// sent.
			if (dir.hasSD()) {
				photo = imageLoader.loadImageSync("file://" + outPhoto.getPath(), imageSize);
				if (photo != null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime());
					FileUtil.deleteFileOrDir(outPhoto);
					if (fullName != null) {
						upload(dir.getSaveDir(fullName));
					}
				}
			} else {
				MessageUtil.showShortToast(AuctionCertification.this, R.string.register_no_sdcar);
			}

		} else if (requestCode == PICTURE && resultCode == RESULT_OK && data != null) {

			try {
				Uri originalUri = data.getData();

				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);

				photo = imageLoader.loadImageSync("file://" + path, imageSize);
				if (photo != null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime());
					if (fullName != null) {
						upload(dir.getSaveDir(fullName));
					}
				}
				LogUtils.d(path);
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}

		}
	}

	/**
	 * Reads the form again at send time rather than reusing the values from validation.
	 */
	void ChanPaiZiZhiSheHe() {
		String realName = editTextName.getText().toString();
		String cardNo = editTextCarID.getText().toString();
		String email = editTextEmail.getText().toString();

		String time1 = null;
		if (btnTime1.getTag() == null) {
			time1 = null;
		} else {
			time1 = DateUtil.DateToString((Date) btnTime1.getTag(), "yyyy-MM-dd");
		}

		String unit = editTextUnit.getText().toString();
		String province = ((ProvinceOrCityModel) spinnerProvince.getSelectedItem()).ID;
		String city = ((ProvinceOrCityModel) spinnerCity.getSelectedItem()).ID;

		// Joins each group's ids with commas. indexOf(img_id) is 0 only for the first entry, and
		// the lists never hold duplicates, so a comma goes before every entry except the first.
		// For example, [a, b, c] becomes "a,b,c", and an empty list gives "".
		StringBuffer cardFileIDs = new StringBuffer();
		for (String img_id : photoIDList) {
			if (photoIDList.indexOf(img_id) != 0) {
				cardFileIDs.append(",");
			}

			cardFileIDs.append(img_id);
		}
		StringBuffer cardFileIDs2 = new StringBuffer();
		for (String img_id : photoIDList2) {
			if (photoIDList2.indexOf(img_id) != 0) {
				cardFileIDs2.append(",");
			}

			cardFileIDs2.append(img_id);
		}
		StringBuffer cardFileIDs3 = new StringBuffer();
		for (String img_id : photoIDList3) {
			if (photoIDList3.indexOf(img_id) != 0) {
				cardFileIDs3.append(",");
			}

			cardFileIDs3.append(img_id);
		}

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// Session credentials from Application are sent with every request. Each value is
			// URL-encoded as UTF-8 before it is added, and time carries the current epoch
			// milliseconds.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

			params.addQueryStringParameter("ShenFenZhengHaoMa", URLEncoder.encode(cardNo, "UTF-8"));
			params.addQueryStringParameter("Shefengzheng", URLEncoder.encode(cardFileIDs.toString(), "UTF-8"));
			// Groups 2 and 3 are sent under these parameter names, matching photoIDList2 and
			// photoIDList3.
			params.addQueryStringParameter("Yingyanzhao", URLEncoder.encode(cardFileIDs2.toString(), "UTF-8"));
			params.addQueryStringParameter("Weitoshu", URLEncoder.encode(cardFileIDs3.toString(), "UTF-8"));
			params.addQueryStringParameter("MingChengHuoXingMing", URLEncoder.encode(realName, "UTF-8"));
			params.addQueryStringParameter("YouXiang", URLEncoder.encode(email, "UTF-8"));
			params.addQueryStringParameter("DanWeiMingCheng", URLEncoder.encode(unit, "UTF-8"));
			params.addQueryStringParameter("DanWeiDiZhi_Sheng_", URLEncoder.encode(province, "UTF-8"));
			params.addQueryStringParameter("DanWeiDiZhi_Shi_", URLEncoder.encode(city, "UTF-8"));
			params.addQueryStringParameter("ShenFengZhenExpireDate", URLEncoder.encode(time1, "UTF-8"));
			params.addQueryStringParameter("time", DateUtil.Now().getTime() + "");

		} catch (Exception e1) {
			LogUtils.e(e1.getMessage());
		}

		// On Succeed it shows a toast, closes the temporary activities registered with
		// ExitAppUtil, including this one, and hides the keyboard. Otherwise it passes the server
		// Message to Application.MessageRestart.
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/ChanPaiZiZhiSheHe"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingStyle();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);

				JSONObject jsonResult;
				try {
					jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {

						MessageUtil.showShortToast(AuctionCertification.this, R.string.auction_certification_str4);
						ExitAppUtil.getInstance().exitTempActivity();
						AndroidUtil.hideIME(AuctionCertification.this, true);

					} else {
						Application.MessageRestart(AuctionCertification.this, jsonResult.getString("Message"));

					}

					// The loading style is hidden only when parsing succeeds. A parse exception
					// switches to the error style instead.
					hideAllStyle();
				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.getMessage());

			}
		});
	}

	@Override
	public void onPopCameraClick() {

	}

	@Override
	public void onPopPhotoClick() {

	}

	/**
	 * Rebuilds the city spinner on each province change. It clears the adapter, re-adds the
	 * placeholder and selects it, then appends each returned city. It finally selects the city
	 * whose ID matches selectedCityModel, compared case-insensitively. A network failure is only
	 * logged and leaves the previous city list in place.
	 */
	void getGetCity(String ProvinceID) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", ProvinceID);

		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);

				JSONObject jsonResult;
				try {
					jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						JSONArray jsonArray = jsonResult.getJSONArray("Data");

						spinnerCityAdapter.clear();
						spinnerCityAdapter.add(new ProvinceOrCityModel(getString(R.string.register_select)));
						spinnerCity.setSelection(0);
						ProvinceOrCityModel selected = null;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							ProvinceOrCityModel temp = new ProvinceOrCityModel(ID, Name);
							spinnerCityAdapter.add(temp);
							if (selectedCityModel != null && temp.ID.equalsIgnoreCase(selectedCityModel.ID)) {
								selected = temp;
							}
						}
						if (selected != null) {
							spinnerCity.setSelection(spinnerCityAdapter.getPosition(selected));
						}
					} else {
						showErrorStyle();
					}

				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}
				hideAllStyle();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(error.getMessage());

			}
		});
	}

	/**
	 * Requests the province list and fills provinceAdaList only if it is still null. It therefore
	 * does nothing to the spinner when getPersonInfo has already filled it.
	 */
	void getProvince() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetProvince"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);

				JSONObject jsonResult;
				try {
					jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {

						JSONArray jsonArray = jsonResult.getJSONArray("Data");

						if (provinceAdaList == null) {
							provinceAdaList = new ArrayList<ProvinceOrCityModel>();

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								String ID = obj.getString("ID");
								String Name = obj.getString("Name");

								provinceAdaList.add(new ProvinceOrCityModel(ID, Name));
							}
							setProvinceAdapter();
						}
					} else {
						showErrorStyle();
					}

				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.getMessage());

			}
		});
	}

	/**
	 * Appends after the placeholder, so the placeholder keeps position 0 and the provinces follow
	 * in server order.
	 */
	void setProvinceAdapter() {
		if (provinceAdaList != null) {
			for (ProvinceOrCityModel pm : provinceAdaList) {
				spinnerProvinceAdapter.add(pm);
			}
		}
	}

	/**
	 * Loads the user's profile with the session credentials and prefills the form from the Data
	 * object.
	 */
	void getPersonInfo() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}

		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/PersonInfo"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingStyle();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);

				JSONObject jsonResult;
				try {
					jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						JSONObject obj = jsonResult.getJSONObject("Data");
						// The discarded getString calls still require these keys, because org.json
						// throws when a key is missing, and that would send the whole prefill to
						// the catch block.
						obj.getString("ID");
						obj.getString("DengLuMing");
						obj.getString("HuiYuanJiBie");
						String DanWeiMingCheng = obj.getString("DanWeiMingCheng");
						obj.getString("DanWeiDiZhi");
						String DanWeiDiZhiShen = obj.getString("DanWeiDiZhiShen");
						String DanWeiDiZhiShi = obj.getString("DanWeiDiZhiShi");
						obj.getString("DianHua");
						String MingChengHuoXingMing = obj.getString("MingChengHuoXingMing");
						String ShenFenZhengHaoMa = obj.getString("ShenFenZhengHaoMa");
						obj.getString("BaoZhengJinYuE");
						String CanPaiZiZhiStatus = obj.getString("CanPaiZiZhiStatus");
						obj.getString("BaoZheJingStatus");
						String Email = obj.getString("Email");
						String ExpireDate = obj.getString("ExpireDate");
						String CanPaiZiZhiNotPassReason = obj.getString("CanPaiZiZhiNotPassReason");

						// The reason panel is shown only when the reason is non-empty and
						// CanPaiZiZhiStatus equals the failure string, ignoring case.
						if (StringUtil.isEmpty(CanPaiZiZhiNotPassReason) == false) {
							textViewCanPaiZiZhiNotPassReason.setText(CanPaiZiZhiNotPassReason);
							if (CanPaiZiZhiStatus.equalsIgnoreCase(getString(R.string.my_info_authenticated_failure))) {
								LinearLayoutCanPaiZiZhiNotPassReason.setVisibility(View.VISIBLE);
							} else {
								LinearLayoutCanPaiZiZhiNotPassReason.setVisibility(View.GONE);
							}
						} else {
							LinearLayoutCanPaiZiZhiNotPassReason.setVisibility(View.GONE);
						}

						// Finds the profile city by comparing each entry's ID with DanWeiDiZhiShi
						// and stores it in selectedCityModel. getGetCity selects it when the
						// chosen province's cities arrive.
						JSONArray InCitys = obj.getJSONArray("InCitys");

						if (InCitys != null) {

							for (int i = 0; i < InCitys.length(); i++) {
								JSONObject p = InCitys.getJSONObject(i);
								String p_ID = p.getString("ID");
								String p_Name = p.getString("Name");
								ProvinceOrCityModel tempCity = new ProvinceOrCityModel(p_ID, p_Name);
								if (StringUtil.isEmpty(DanWeiDiZhiShi) == false && DanWeiDiZhiShi.equalsIgnoreCase(p_ID)) {
									selectedCityModel = tempCity;
								}
							}
						}

						// Builds the province list only if no earlier response has. The province
						// matching DanWeiDiZhiShen is selected, which fires the province listener
						// and loads that province's cities.
						JSONArray AllProvince = obj.getJSONArray("AllProvince");
						ProvinceOrCityModel selectedProvinceModel = null;
						if (provinceAdaList == null) {
							provinceAdaList = new ArrayList<ProvinceOrCityModel>();
							for (int i = 0; i < AllProvince.length(); i++) {
								JSONObject p = AllProvince.getJSONObject(i);
								String p_ID = p.getString("ID");
								String p_Name = p.getString("Name");
								ProvinceOrCityModel tempProvince = new ProvinceOrCityModel(p_ID, p_Name);
								provinceAdaList.add(tempProvince);
								if (StringUtil.isEmpty(DanWeiDiZhiShen) == false && DanWeiDiZhiShen.equalsIgnoreCase(p_ID)) {
									selectedProvinceModel = tempProvince;
								}
							}
							setProvinceAdapter();
						}
						if (selectedProvinceModel != null) {
							spinnerProvince.setSelection(spinnerProvinceAdapter.getPosition(selectedProvinceModel));
						}

						JSONArray ShenFenZhengPicture = obj.getJSONArray("ShenFenZhengPicture");
						JSONArray YingYanZhengPicture = obj.getJSONArray("YingYanZhengPicture");
						JSONArray WeiToZhengPicture = obj.getJSONArray("WeiToZhengPicture");
						// Fields are overwritten only with non-empty server values, so an empty
						// value leaves whatever the field already held.
						if (StringUtil.isEmpty(MingChengHuoXingMing) == false) {
							editTextName.setText(MingChengHuoXingMing);
						}
						if (StringUtil.isEmpty(ShenFenZhengHaoMa) == false) {
							editTextCarID.setText(ShenFenZhengHaoMa);
						}
						if (StringUtil.isEmpty(Email) == false) {
							editTextEmail.setText(Email);
						}
						if (StringUtil.isEmpty(DanWeiMingCheng) == false) {
							editTextUnit.setText(DanWeiMingCheng);
						}

						// Setting the tag as well as the text lets a prefilled expiry date pass
						// validation without being picked again.
						if (StringUtil.isEmpty(ExpireDate) == false) {
							btnTime1.setText(ExpireDate);
							btnTime1.setTag(DateUtil.StringToDate(ExpireDate, "yyyy-MM-dd"));
						}

						// Group 1 photos already stored on the server get ready-made tiles, with
						// the overlay hidden and the close control shown. Their delete button
						// calls delZiLiaoAttach, and the tile and id are removed only after the
						// server reports success.
						if (ShenFenZhengPicture.length() > 0) {
							for (int i = 0; i < ShenFenZhengPicture.length(); i++) {
								final String pic_id = ShenFenZhengPicture.getString(i);

								Map<String, String> parm = new HashMap<String, String>();
								parm.put("id", pic_id);
								final String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

								final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);
								ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
								TextView textView = (TextView) view.findViewById(R.id.textView1);
								LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
								LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
								Button button1 = (Button) view.findViewById(R.id.button1);
								imageLoader.displayImage(url, imageView1, options);
								linearLayoutShowUpload.setVisibility(View.VISIBLE);
								linearLayoutUpload.addView(view);
								linearLayoutShadow.setVisibility(View.GONE);
								linearLayoutClose.setVisibility(View.VISIBLE);
								imageView1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
										Intent it = new Intent(AuctionCertification.this, ScaleImageActivity.class);
										it.putExtra("url", url);
										it.putExtra("name", getString(R.string.register_preview));
										startActivity(it);
									}
								});
								button1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										delZiLiaoAttach(pic_id, new IFunction() {
											@Override
											public void Function() {

												linearLayoutUpload.removeView(view);
												photoIDList.remove(pic_id);
												if (photoIDList.size() == 0) {
													linearLayoutShowUpload.setVisibility(View.GONE);
												}
											}
										});
									}
								});
								if (!photoIDList.contains(pic_id)) {
									photoIDList.add(pic_id);
								}

							}
						}

						// Same tile setup as group 1, using the group-2 container and
						// photoIDList2.
						if (YingYanZhengPicture.length() > 0) {
							for (int i = 0; i < YingYanZhengPicture.length(); i++) {
								final String pic_id = YingYanZhengPicture.getString(i);

								Map<String, String> parm = new HashMap<String, String>();
								parm.put("id", pic_id);
								final String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

								final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);
								ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
								TextView textView = (TextView) view.findViewById(R.id.textView1);
								LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
								LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
								Button button1 = (Button) view.findViewById(R.id.button1);
								imageLoader.displayImage(url, imageView1, options);
								linearLayoutShowUpload2.setVisibility(View.VISIBLE);
								linearLayoutUpload2.addView(view);
								linearLayoutShadow.setVisibility(View.GONE);
								linearLayoutClose.setVisibility(View.VISIBLE);
								imageView1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
										Intent it = new Intent(AuctionCertification.this, ScaleImageActivity.class);
										it.putExtra("url", url);
										it.putExtra("name", getString(R.string.register_preview));
										startActivity(it);
									}
								});
								button1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										delZiLiaoAttach(pic_id, new IFunction() {
											@Override
											public void Function() {

												linearLayoutUpload2.removeView(view);
												photoIDList2.remove(pic_id);
												if (photoIDList2.size() == 0) {
													linearLayoutShowUpload2.setVisibility(View.GONE);
												}
											}
										});
									}
								});
								if (!photoIDList2.contains(pic_id)) {
									photoIDList2.add(pic_id);
								}

							}
						}

						// Same tile setup as group 1, using the group-3 container and
						// photoIDList3.
						if (WeiToZhengPicture.length() > 0) {

							for (int i = 0; i < WeiToZhengPicture.length(); i++) {
								final String pic_id = WeiToZhengPicture.getString(i);

								Map<String, String> parm = new HashMap<String, String>();
								parm.put("id", pic_id);
								final String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);

								final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);
								ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
								TextView textView = (TextView) view.findViewById(R.id.textView1);
								LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
								LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
								Button button1 = (Button) view.findViewById(R.id.button1);
								imageLoader.displayImage(url, imageView1, options);
								linearLayoutShowUpload3.setVisibility(View.VISIBLE);
								linearLayoutUpload3.addView(view);
								linearLayoutShadow.setVisibility(View.GONE);
								linearLayoutClose.setVisibility(View.VISIBLE);
								imageView1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Map<String, String> parm = new HashMap<String, String>();
										parm.put("id", pic_id);
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
										Intent it = new Intent(AuctionCertification.this, ScaleImageActivity.class);
										it.putExtra("url", url);
										it.putExtra("name", getString(R.string.register_preview));
										startActivity(it);

									}
								});
								button1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										delZiLiaoAttach(pic_id, new IFunction() {
											@Override
											public void Function() {

												linearLayoutUpload3.removeView(view);
												photoIDList3.remove(pic_id);
												if (photoIDList3.size() == 0) {
													linearLayoutShowUpload3.setVisibility(View.GONE);
												}
											}
										});
									}
								});
								if (!photoIDList3.contains(pic_id)) {
									photoIDList3.add(pic_id);
								}
							}
						}

					} else {
						// When Succeed is false, the error style is shown and the server Message
						// goes to Application.MessageRestart.
						showErrorStyle();
						Application.MessageRestart(AuctionCertification.this, jsonResult.getString("Message"));

					}

				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}
				hideAllStyle();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.getMessage());

			}
		});
	}

	/**
	 * Deletes a stored attachment by id on the server, sending the id unencoded next to the
	 * encoded credentials. fun runs only when the server reports Succeed, and a delete toast
	 * follows it.
	 */
	void delZiLiaoAttach(String id, final IFunction fun) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("id", id);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}

		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/DelZiLiaoAttach"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingStyle();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);

				JSONObject jsonResult;
				try {
					jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {

						if (fun != null) {
							fun.Function();
						}

						MessageUtil.showShortToast(AuctionCertification.this, getString(R.string.del_succeed));
					} else {
						Application.MessageRestart(AuctionCertification.this, jsonResult.getString("Message"));

					}

				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}
				hideAllStyle();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.getMessage());

			}
		});
	}

	/**
	 * Spinner adapter that shows ProvinceOrCityModel.Name. getView and getDropDownView each
	 * inflate their own layout into a new LinearLayout on every call, ignoring convertView, and
	 * fill textView1 with the item's name.
	 */
	class SpinnerAdapter extends ArrayAdapter<ProvinceOrCityModel> {

		private int resourceId;
		private int dropDownResourceId;

		public SpinnerAdapter(Context context, int resource, int dropDownResource, List<ProvinceOrCityModel> objects) {
			super(context, resource, dropDownResource, objects);
			resourceId = resource;
			dropDownResourceId = dropDownResource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProvinceOrCityModel item = getItem(position);
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(resourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);
			return linearLayout;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			ProvinceOrCityModel item = getItem(position);
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(dropDownResourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);
			return linearLayout;
		}
	}
}
