/*
 * Runs a four-step member sign-up screen: phone number plus picture code, SMS code, password, then
 * province, city, optional ID photos and submit. Each step has its own layout; SwitchStep shows
 * one, and currStep tells the shared title-bar buttons what "next" and "back" mean. The
 * picture-code fetch uses OkHttp and hands results to the main thread. All other server calls use
 * xUtils HttpUtils with JSON replies that carry a "Succeed" flag. State builds up across steps:
 * picCodeToken and picVeitifyCode feed getTelCode, whose checkCodeID feeds both
 * validateTelCheckCode and register, and photoIDList collects the uploaded file IDs that register
 * sends.
 */
package com.melteren.sellcars.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.model.UserDBModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.melteren.sellcars.tools.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import helper.AndroidUtil;
import helper.BitmapUtil;
import helper.DateUtil;
import helper.DirUtil;
import helper.FileUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TakePhotoPop reports the user's choice back through onPopCameraClick and onPopPhotoClick, which
 * start the camera or gallery activity whose result arrives in onActivityResult.
 */
public class Register extends AppUIActivity implements TakePhotoPop.OnPopClickListener {
    /**
     * Target size passed to loadImageSync for both the upload thumbnails and the copy saved before
     * upload, so picked photos are decoded downscaled rather than at full resolution.
     */
    ImageSize imageSize = new ImageSize(600, 600);// 最大图片大小（实际上比这个数值小）
    /**
     * Created during field initialisation, which runs on the main thread, so posts run on the UI
     * thread; it drives the Step 2 countdown and the delayed soft-keyboard call.
     */
    Handler handler = new Handler();
    private Spinner spinnerProvince;
    private Spinner spinnerCity;
    private SpinnerAdapter spinnerProvinceAdapter;
    private SpinnerAdapter spinnerCityAdapter;
    private EditText editTextPhone;
    private EditText editTextVerificationCode;
    private EditText editTextPwd;
    private EditText editTextConfirmPwd;
    private EditText editTextName;
    private EditText editTextCarID;
    private EditText editTextEmail;
    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView tv_right;
    private LinearLayout linearLayoutStep1;
    private LinearLayout linearLayoutStep2;
    private LinearLayout linearLayoutStep3;
    private LinearLayout linearLayoutStep4;
    private TextView textViewPhone;
    private TextView textViewTime;
    private Button btnUploading;
    private Button btnAgin;
    private LinearLayout linearLayoutShowUpload;
    private LinearLayout linearLayoutUpload;
    /**
     * Seconds left before the "send again" button appears; startStep2Countdown resets it to 60 and
     * the runnable decrements it once per second.
     */
    private int CountDown = 60;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, so the two
     * values must stay different.
     */
    private int CAMERA = 1;
    private int PICTURE = 2;
    /**
     * Step values are constant expressions because they are final and set from literals, which
     * lets them be switch case labels; they also match the order the back button walks through.
     */
    private final int Step1 = 0;
    private final int Step2 = 1;
    private final int Step3 = 2;
    private final int Step4 = 3;
    private TakePhotoPop takePhotoPop;
    /**
     * Supplies the save directory for camera output and the resized copies, and answers whether
     * external storage is present.
     */
    private DirUtil dir = null;
    /**
     * Holds the most recent decoded photo until destoryBimap recycles it, either when the next
     * result arrives or when the upload finishes.
     */
    private Bitmap photo = null;
    /**
     * Temporary file the camera writes into; it is kept across activity recreation through
     * onSaveInstanceState so the CAMERA result can still find it.
     */
    private File outPhoto = null;
    /**
     * Server-side IDs of the uploaded photos, in upload order; register joins them with commas.
     */
    private List<String> photoIDList = null;
    /**
     * Read by the title-bar buttons to decide which validation or step change applies; only
     * SwitchStep assigns it.
     */
    private int currStep = Step1;
    /**
     * Returned by GetTelCode and required later by both ValidateTelCheckCode and Create; it is
     * reset to null when the code request fails.
     */
    private String checkCodeID = null;
    private String[] arrayUploadStr = null;
    /**
     * Maps each uploaded file path to its thumbnail view so the upload callbacks can find the view
     * again to update progress and wire its buttons.
     */
    private Map<String, View> hashView = null;

    TextView textViewLink;
    ImageView imageViewLink;

    /**
     * Taken from the "token" response header of each picture-code fetch and sent with the typed
     * code in getTelCode, so it always belongs to the picture fetched last.
     */
    private String picCodeToken = "";
    private String picVeitifyCode = "";
    /**
     * Bound to the main looper because OkHttp delivers callbacks on a background thread, and views
     * can only be touched from the UI thread.
     */
    private Handler netHandler = null;
    private OkHttpClient okHttpClient;
    private ImageView iv_pic_code;
    private EditText etPicCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        this.setStatusTitleView(R.layout.base_layout_title);

        hashView = new HashMap<String, View>();
        photoIDList = new ArrayList<String>();
        dir = new DirUtil(this);
        // After the activity is recreated, for example while the camera app was in front, the
        // saved path rebuilds outPhoto so the CAMERA branch of onActivityResult can read the
        // captured image.
        if (savedInstanceState != null && savedInstanceState.getString("outPhoto") != null) {
            outPhoto = new File(savedInstanceState.getString("outPhoto"));
        }
        // Labels for the take-photo and album choices.
        arrayUploadStr = new String[]{
                getString(R.string.register_taking_pictures),
                getString(R.string.register_photo_album)
        };

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员注册");
        tv_right = (TextView) findViewById(R.id.tv_right);

        linearLayoutStep1 = (LinearLayout) findViewById(R.id.linearLayoutStep1);
        linearLayoutStep2 = (LinearLayout) findViewById(R.id.linearLayoutStep2);
        linearLayoutStep3 = (LinearLayout) findViewById(R.id.linearLayoutStep3);
        linearLayoutStep4 = (LinearLayout) findViewById(R.id.linearLayoutStep4);
        linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload);
        linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload);

        spinnerProvince = (Spinner) findViewById(R.id.spinnerProvince);
        // Every province selection reloads the city list for that province; a null selected item
        // is skipped.
        spinnerProvince
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        ProvinceOrCityModel porcm = (ProvinceOrCityModel) parent
                                .getSelectedItem();
                        if (porcm != null) {
                            getGetCity(porcm.ID);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // 博车网注册协议
        textViewLink = (TextView) findViewById(R.id.textViewLink);
        // Sets the underline flag on the link's paint.
        textViewLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewLink.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(Register.this, NoticeDetail2.class);
                it.putExtra("url", Application.webUrl
                        + "/NewsInfo/IndexMobil?id=636b11c4-0b6e-43b9-8cd2-6df51cbc89bc");
                it.putExtra("title", "博车网注册协议");
                startActivity(it);
            }
        });
        imageViewLink = (ImageView) findViewById(R.id.imageViewLink);
        // The tag holds the agreement checkbox state, starting unchecked; the click handler flips
        // it.
        imageViewLink.setTag(Boolean.valueOf(false));
        imageViewLink.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the tag is not a Boolean, the cast fails and the state falls back to false,
                // so the click turns it on.
                boolean flag = false;
                try {
                    flag = (Boolean) v.getTag();
                } catch (Exception e) {
                }
                if (!flag) {
                    flag = true;
                } else {
                    flag = false;
                }
                imageViewLink.setTag(Boolean.valueOf(flag));
                // Only a checked agreement makes the "next/finish" action visible. SwitchStep
                // hides it when entering Step 4, so at that point it reappears only through this
                // toggle.
                if (flag) {
                    imageViewLink
                            .setImageResource(R.drawable.selecter_selected_icon);
                    tv_right.setVisibility(View.VISIBLE);
                } else {
                    imageViewLink
                            .setImageResource(R.drawable.selecter_unselected_icon);
                    tv_right.setVisibility(View.GONE);
                }
            }
        });

        spinnerCity = (Spinner) findViewById(R.id.spinnerCity);
        spinnerProvince.setPrompt(getString(R.string.register_select_province));
        spinnerCity.setPrompt(getString(R.string.register_select_city));
        // Each spinner starts with a single placeholder item; the Step 4 check refuses any
        // selected item whose ID is null.
        List<ProvinceOrCityModel> listProvince = new ArrayList<ProvinceOrCityModel>();
        listProvince.add(new ProvinceOrCityModel(
                getString(R.string.register_select)));
        spinnerProvinceAdapter = new SpinnerAdapter(this,
                R.layout.adapter_item_register_spinner,
                R.layout.adapter_item_register_spinner_drop_down, listProvince);
        List<ProvinceOrCityModel> listCity = new ArrayList<ProvinceOrCityModel>();
        listCity.add(new ProvinceOrCityModel(
                getString(R.string.register_select)));
        spinnerCityAdapter = new SpinnerAdapter(this,
                R.layout.adapter_item_register_spinner,
                R.layout.adapter_item_register_spinner_drop_down, listCity);
        // getProvince later appends real provinces behind the placeholder.
        spinnerProvince.setAdapter(spinnerProvinceAdapter);
        spinnerCity.setAdapter(spinnerCityAdapter);

        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editTextVerificationCode = (EditText) findViewById(R.id.editTextVerificationCode);
        editTextPwd = (EditText) findViewById(R.id.editTextPwd);
        editTextConfirmPwd = (EditText) findViewById(R.id.editTextConfirmPwd);
        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextCarID = (EditText) findViewById(R.id.editTextCarID);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        textViewPhone = (TextView) findViewById(R.id.textViewPhone);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        btnUploading = (Button) findViewById(R.id.btnUploading);
        btnUploading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        btnAgin = (Button) findViewById(R.id.btnAgin);
        btnAgin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyPicCode();
            }
        });

        // Starts on the phone-number step and sets the title-bar text.
        SwitchStep(Step1);

        // The one "next" action serves every step: it validates the visible step's fields and then
        // either calls the server or moves on, depending on currStep.
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currStep == Step1) {
                    // Checks run in order, and the first failing field gets the error and the
                    // focus, so only one error shows at a time.
                    if (StringUtil.isEmpty(editTextPhone.getText().toString())) {
                        editTextPhone.setError(getString(R.string.register_error_required));
                        editTextPhone.requestFocus();
                    } else if (!StringUtil.isPhoneNumberFormat(editTextPhone
                            .getText().toString())) {
                        editTextPhone
                                .setError(getString(R.string.register_error_phone_number));
                        editTextPhone.requestFocus();
                    } else if (StringUtil.isEmpty(etPicCode.getText().toString())) {
                        etPicCode.setError(getString(R.string.register_error_required));
                        etPicCode.requestFocus();
                    } else {
                        // Captures the inline picture code before the request; the dialog path
                        // sets the same field from its own input.
                        picVeitifyCode = etPicCode.getText().toString();
                        // Masks characters 3 to 8 for the Step 2 display, for example
                        // "13812345678" gives middle "123456" and shows "138******78". substring
                        // needs at least nine characters, and the format check above runs first.
                        String middleDigits = editTextPhone.getText().toString().substring(3, 9);
                        textViewPhone.setText(editTextPhone.getText().toString().replace(
                                middleDigits, "******"));
                        // Step 2 is entered only from this request's success callback, not here.
                        getTelCode();
                    }
                } else if (currStep == Step2) {
                    if (StringUtil
                            .isEmpty(editTextVerificationCode.getText()
                                    .toString())) {
                        editTextVerificationCode
                                .setError(getString(R.string.register_error_required));
                        editTextVerificationCode.requestFocus();
                    } else {
                        // Whether to advance to Step 3 is decided in the server callback.
                        validateTelCheckCode(editTextVerificationCode.getText()
                                .toString());
                    }
                } else if (currStep == Step3) {
                    if (StringUtil.isEmpty(editTextPwd.getText().toString())) {
                        editTextPwd
                                .setError(getString(R.string.register_error_required));
                        editTextPwd.requestFocus();
                    } else if (editTextPwd.getText().toString().length() < 6) {
                        editTextPwd
                                .setError(getString(R.string.register_error_pwd_length));
                        editTextPwd.requestFocus();
                    } else if (StringUtil.isEmpty(editTextConfirmPwd.getText()
                            .toString())) {
                        editTextConfirmPwd
                                .setError(getString(R.string.register_error_required));
                        editTextConfirmPwd.requestFocus();
                    } else if (!editTextPwd
                            .getText()
                            .toString()
                            .equalsIgnoreCase(
                                    editTextConfirmPwd.getText().toString())) {
                        editTextConfirmPwd
                                .setError(getString(R.string.register_error_confirm_pwd));
                        editTextConfirmPwd.requestFocus();
                    } else {
                        // The province list is fetched only when Step 4 opens, appending behind
                        // the placeholder that is already there.
                        SwitchStep(Step4);
                        getProvince();
                    }
                } else if (currStep == Step4) {
                    // Both spinners must hold a real item with a non-null ID before register is
                    // called; the placeholder fails this check.
                    if (((ProvinceOrCityModel) (spinnerProvince.getSelectedItem())).ID == null) {
                        MessageUtil
                                .showShortToast(Register.this,
                                        R.string.register_error_no_select_province);
                    } else if (((ProvinceOrCityModel) (spinnerCity
                            .getSelectedItem())).ID == null) {
                        MessageUtil
                                .showShortToast(Register.this,
                                        R.string.register_error_no_select_city);
                    } else {
                        register();
                    }
                }
            }
        });

        // Back walks one step toward the start and leaves the screen only from Step 1, so going
        // back re-enters Step 2 and restarts its countdown.
        ll_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.e("返回点击---currStep：" + currStep);
                switch (currStep) {
                    case Step1:
                        finish();
                        break;
                    case Step2:
                        SwitchStep(Step1);
                        break;
                    case Step3:
                        SwitchStep(Step2);
                        break;
                    case Step4:
                        SwitchStep(Step3);
                        break;
                }
            }
        });

        iv_pic_code = (ImageView) findViewById(R.id.iv_pic_code);
        etPicCode = (EditText) findViewById(R.id.et_pic_code);
        // Tapping the inline picture fetches a new one, which also replaces picCodeToken.
        iv_pic_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicCode(false);
            }
        });

        // The first picture code loads as soon as the screen opens, without a dialog.
        getPicCode(false);
    }

    /**
     * Asks for storage and camera together; only when both are granted does the photo source
     * picker open, and a denial does nothing.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.Group.STORAGE,
                        Permission.Group.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        goToCamera();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {

            }
        }).start();
    }

    /**
     * The popup is built once and reused, and it is anchored to the activity's content view.
     */
    private void goToCamera() {
        if (takePhotoPop == null) {
            takePhotoPop = new TakePhotoPop(MyApplication.getContext(), Register.this);
        }

        takePhotoPop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
    }

    /**
     * The resend button on Step 2 shows a fresh picture code in a dialog, and the SMS is requested
     * only after the user confirms that code.
     */
    private void verifyPicCode() {
        getPicCode(true);
    }

    AlertDialog dialog;
    /**
     * Counts down once per second by posting itself again; for example, starting from 60 it shows
     * "59s" after the first second and, after the sixtieth tick, shows "0s" and reveals the resend
     * button.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            CountDown--;
            textViewTime.setText(CountDown + "s");
            if (CountDown > 0) {
                handler.postDelayed(this, 1000);
            } else {
                btnAgin.setVisibility(View.VISIBLE);
            }
        }
    };

    //获取图片验证码
    private void getPicCode(final boolean isDialog) {
        // The handler and client are created on first use and then reused; every request gets
        // 5-second read, write and connect timeouts.
        if (netHandler == null) {
            netHandler = new Handler(Looper.getMainLooper());
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);
            okHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
        }
        //发送数据
        String url = HttpUrl.getFullUrl("HttpService/SecurityCode");
        // Sends an empty form body, so the request is a POST with no fields.
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        RequestBody body = formEncodingBuilder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        // The callbacks run on an OkHttp worker thread; anything that touches views is posted to
        // netHandler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only shows a toast; the old picture and token stay in place.
                LogUtils.e("图片验证码获取失败: " + e);
                netHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageUtil.showShortToast(Register.this, "图形验证码获取失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {

                // A response that is not successful is ignored with no message, leaving the
                // previous picture and token.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    InputStream inputStream = body.byteStream();
                    // Decoding happens on the worker thread; if the body is not a decodable image,
                    // bitmap is null and the view is cleared.
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap == null) {
                        LogUtils.e("图片验证码bitmap = null");
                    } else {
                        LogUtils.e("图片验证码bitmap 不是= null");
                    }
                    netHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The token is stored on the main thread together with the image, so
                            // the token in use always matches the picture on screen.
                            picCodeToken = response.header("token");
                            if (isDialog) {
                                setPicCode(bitmap);
                            } else {
                                iv_pic_code.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reuses an open dialog by swapping its picture; otherwise, including after it was dismissed,
     * a new dialog is built.
     */
    private void setPicCode(Bitmap bitmap) {
        if (dialog != null && iv_yzm != null) {
            if (dialog.isShowing()) {
                iv_yzm.setImageBitmap(bitmap);
            } else {
                showPicCodeDialog(bitmap);
            }
        } else {
            showPicCodeDialog(bitmap);
        }
    }

    /**
     * Picture view of the current code dialog; setPicCode checks it to decide whether the dialog
     * can be refreshed in place.
     */
    ImageView iv_yzm;

    /**
     * The dialog collects the picture code for a resend. Confirming stores the code, requests a
     * new SMS and closes; cancelling closes without a request.
     */
    private void showPicCodeDialog(Bitmap bitmap) {
        dialog = new AlertDialog.Builder(this).create();
        View deview = View.inflate(this, R.layout.dialog_pic_code, null);
        TextView tv_dialog_cancel = (TextView) deview.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_ok = (TextView) deview.findViewById(R.id.tv_dialog_ok);
        final EditText et_yzm = (EditText) deview.findViewById(R.id.et_yzm);
        iv_yzm = (ImageView) deview.findViewById(R.id.iv_yzm);
        // show() runs before the window's content is replaced, because an AlertDialog builds its
        // window content when first shown, and the custom view set afterwards takes its place.
        dialog.show();
        iv_yzm.setImageBitmap(bitmap);
        Window windows = dialog.getWindow();
        windows.setBackgroundDrawableResource(android.R.color.transparent);
        windows.setContentView(deview);
        dialog.setCanceledOnTouchOutside(false);
        // Clearing this flag lets the EditText inside the custom AlertDialog window bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置可以获取输入框焦点
        et_yzm.setFocusableInTouchMode(true);
        //获取输入框焦点
        et_yzm.requestFocus();
        //弹出软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Delayed by 100 ms so the dialog window has focus before the keyboard is
                // requested.
                InputMethodManager  inputManager = (InputMethodManager) et_yzm.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_yzm, 0);
            }
        }, 100);
        // Dismissal by either button toggles the soft input with HIDE_NOT_ALWAYS so the keyboard
        // closes together with the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() { //隐藏软键盘
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) Application.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        });

        // Tapping the dialog picture fetches a new code in dialog mode, so it only swaps the image
        // in this open dialog.
        iv_yzm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicCode(true);
            }
        });
        tv_dialog_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(et_yzm.getText().toString())) {
                    MessageUtil.showShortToast(Register.this, "请输入图形验证码");
                } else {
                    // The new code overwrites the one typed on Step 1; getTelCode sends it with
                    // the current picCodeToken.
                    picVeitifyCode = et_yzm.getText().toString();
                    getTelCode();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Hides the keyboard and all four step layouts, then shows only the requested one and updates
     * currStep and the title-bar text. Any value other than the four step constants leaves every
     * step hidden and currStep unchanged.
     */
    private void SwitchStep(int step) {
        AndroidUtil.hideIME(Register.this, true);
        linearLayoutStep1.setVisibility(View.GONE);
        linearLayoutStep2.setVisibility(View.GONE);
        linearLayoutStep3.setVisibility(View.GONE);
        linearLayoutStep4.setVisibility(View.GONE);
        switch (step) {
            case Step1:
                currStep = Step1;
                linearLayoutStep1.setVisibility(View.VISIBLE);
                tv_right.setText("下一步");
                break;
            case Step2:
                currStep = Step2;
                // Entering Step 2, including going back from Step 3, resets the counter to 60 and
                // hides the resend button.
                startStep2Countdown();
                linearLayoutStep2.setVisibility(View.VISIBLE);
                tv_right.setText("下一步");
                break;
            case Step3:
                currStep = Step3;
                linearLayoutStep3.setVisibility(View.VISIBLE);
                tv_right.setText("下一步");
                break;
            case Step4:
                currStep = Step4;
                linearLayoutStep4.setVisibility(View.VISIBLE);
                tv_right.setText("完成");
                // The Step 4 action starts hidden and only the agreement toggle reveals it.
                tv_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Appends every province in the reply to the adapter without clearing it first; a false
     * "Succeed" or a JSON error calls showErrorStyle.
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
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    if (jsonResult.getBoolean("Succeed")) {
                        JSONArray jsonArray = jsonResult.getJSONArray("Data");
                        String ID, Name;
                        JSONObject obj;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            obj = jsonArray.getJSONObject(i);
                            ID = obj.getString("ID");
                            Name = obj.getString("Name");
                            // The adapter is updated on the callback thread, so the spinner
                            // refreshes right away.
                            spinnerProvinceAdapter.add(new ProvinceOrCityModel(ID, Name));
                        }
                    } else {
                        showErrorStyle();
                    }
                } catch (Exception e) {
                    showErrorStyle();
                    LogUtils.e(e.toString());
                }
                // Runs after both the success path and the error path inside onSuccess, but not
                // after onFailure.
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
     * The chosen province ID goes as the "id" query parameter; the reply replaces the whole city
     * list.
     */
    void getGetCity(String ProvinceID) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", ProvinceID);
        http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                JSONArray jsonArray = jsonResult.getJSONArray("Data");
                                String ID, Name;
                                JSONObject obj;
                                // Clearing the list, adding the placeholder back and selecting
                                // index 0 makes sure a city from the previous province cannot stay
                                // selected.
                                spinnerCityAdapter.clear();
                                spinnerCityAdapter.add(new ProvinceOrCityModel(
                                        getString(R.string.register_select)));
                                spinnerCity.setSelection(0);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    obj = jsonArray.getJSONObject(i);
                                    ID = obj.getString("ID");
                                    Name = obj.getString("Name");
                                    spinnerCityAdapter.add(new ProvinceOrCityModel(ID, Name));
                                }
                            } else {
                                showErrorStyle();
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
     * Sends the phone number, the typed SMS code and the checkCodeID from getTelCode; the server
     * decides whether the code matches.
     */
    void validateTelCheckCode(String checkCode) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("tel", editTextPhone.getText().toString());
        params.addQueryStringParameter("checkCode", checkCode);
        params.addQueryStringParameter("checkCodeID", checkCodeID);
        http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/ValidateTelCheckCode"),
                params,
                new RequestCallBack<String>() {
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
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            // Step 3 opens only when the server accepts the code; a rejection
                            // marks the field and logs the server message.
                            if (jsonResult.getBoolean("Succeed")) {
                                SwitchStep(Step3);
                            } else {
                                editTextVerificationCode
                                        .setError(getString(R.string.register_error_verification_code));
                                editTextVerificationCode.requestFocus();
                                LogUtils.d(jsonResult.getString("Message"));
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
     * Requests an SMS code for the phone number, sending the picture code and its token so the
     * server can check them together. Success stores checkCodeID and opens Step 2; this is called
     * from both Step 1 and the resend dialog.
     */
    void getTelCode() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("tel", editTextPhone.getText().toString());
        params.addQueryStringParameter("deviceid", Application.getDeviceid());
        // The request type is the fixed string "zc", and loginName is sent as an empty string.
        params.addQueryStringParameter("type", "zc");
        // The current time is sent in epoch milliseconds as a decimal string.
        params.addQueryStringParameter("time", DateUtil.Now().getTime() + "");
        params.addQueryStringParameter("loginName", "");
        params.addQueryStringParameter("securityCode", picVeitifyCode);
        params.addQueryStringParameter("token", picCodeToken);

        LogUtils.e("注册 tel = " + editTextPhone.getText().toString());
        LogUtils.e("注册 deviceid = " + Application.getDeviceid());
        LogUtils.e("注册 type = " + "zc");
        LogUtils.e("注册 time = " + DateUtil.Now().getTime());
        LogUtils.e("注册 url = " + HttpUrl.getFullUrl("HttpService/GetTelCode"));

        http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetTelCode"), params,
                new RequestCallBack<String>() {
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
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            // The ID is stored before Step 2 opens, because the later validation
                            // and create calls both send it.
                            if (jsonResult.getBoolean("Succeed")) {
                                String CodeID = jsonResult.getString("checkCodeID");
                                checkCodeID = CodeID;

                                SwitchStep(Step2);
                            } else {
                                // A refusal clears the stored ID and shows the server's message
                                // without changing step.
                                checkCodeID = null;
                                MessageUtil.showShortToast(Register.this, jsonResult.getString("Message"));
                            }
                            // This call sits inside the try, so a JSON error skips it and goes to
                            // showErrorStyle.
                            hideAllStyle();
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
     * Uploads one image file. onStart adds a thumbnail with 0 progress, onLoading updates the
     * percentage, and onSuccess stores the returned file ID and enables preview and removal. A
     * missing file returns before any view or request is made.
     */
    void upload(final String path) {
        RequestParams params = new RequestParams();
        File file = new File(path);
        if (!file.exists()) {
            LogUtils.d("上传文件不存在");
            return;
        }
        params.addBodyParameter("file", file);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/UpLoadFile"), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The thumbnail view is created when the request starts and stored in hashView
                // under the path, so the later callbacks can find it.
                final View view = (View) mInflater.inflate(R.layout.activity_register_upload_item, null);
                final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
                final LinearLayout linearLayoutShadow = (LinearLayout) view
                        .findViewById(R.id.linearLayoutShadow);
                final LinearLayout linearLayoutClose = (LinearLayout) view
                        .findViewById(R.id.linearLayoutClose);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = 10;
                options.outHeight = 10;
                options.inSampleSize = 10;// 压缩比例
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inDither = false;
                // The thumbnail is decoded from the local file through imageLoader at imageSize.
                imageView1.setImageBitmap(imageLoader.loadImageSync("file://" + path, imageSize));
                textView1.setText("0");
                // The shadow overlay shows while uploading, and the remove button appears only
                // after success.
                linearLayoutShadow.setVisibility(View.VISIBLE);
                linearLayoutClose.setVisibility(View.GONE);
                linearLayoutShowUpload.setVisibility(View.VISIBLE);
                linearLayoutUpload.addView(view);
                hashView.put(path, view);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress is shown in whole percent, for example 512 of 2048 bytes sent gives
                // 512*100/2048 = 25; the long multiply keeps large sizes from overflowing.
                if (isUploading) {
                    LogUtils.d("***upload: " + current + "/" + total + "百分比:" + (current / 1.0f / total) * 100f);
                    TextView textView1 = (TextView) hashView.get(path).findViewById(R.id.textView1);
                    textView1.setText("" + current * 100L / total);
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
                    // When the server refuses, the thumbnail stays with its shadow and no ID is
                    // recorded; the early return still runs the finally block.
                    if (!jsonResult.getBoolean("Succeed")) {
                        MessageUtil.showShortToast(Register.this, jsonResult.getString("Message"));
                        return;
                    }

                    // Data is the server-side file ID; it identifies the image for preview and is
                    // what register sends in cardFileIDs.
                    final String Data = jsonResult.getString("Data");
                    final View view = hashView.get(path);
                    ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                    TextView textView1 = (TextView) view.findViewById(R.id.textView1);
                    LinearLayout linearLayoutShadow = (LinearLayout) view
                            .findViewById(R.id.linearLayoutShadow);
                    LinearLayout linearLayoutClose = (LinearLayout) view
                            .findViewById(R.id.linearLayoutClose);
                    Button button1 = (Button) view.findViewById(R.id.button1);

                    // The ID is kept on the image view's tag as well.
                    imageView1.setTag(Data);
                    textView1.setText("100");
                    linearLayoutShadow.setVisibility(View.GONE);
                    linearLayoutClose.setVisibility(View.VISIBLE);
                    // Preview opens ScaleImageActivity on the ShowImage URL built with this file's
                    // ID.
                    imageView1.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Map<String, String> parm = new HashMap<String, String>();
                            parm.put("id", Data);
                            String url = HttpUrl
                                    .getFullUrl("HttpService/ShowImage", parm);
                            Intent it = new Intent(Register.this,
                                    ScaleImageActivity.class);
                            it.putExtra("url", url);
                            it.putExtra("name",
                                    getString(R.string.register_preview));
                            Register.this.startActivity(it);
                        }
                    });
                    // Removing drops the view and its ID, and hides the whole upload area once no
                    // IDs remain; the hashView entry for the path is not removed.
                    button1.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            linearLayoutUpload.removeView(view);
                            photoIDList.remove(Data);
                            if (photoIDList.size() == 0) {
                                linearLayoutShowUpload.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The contains check keeps the list free of duplicates, which the comma
                    // joining in register relies on.
                    if (!photoIDList.contains(Data)) {
                        photoIDList.add(Data);
                    }
                    return;
                } catch (Exception e) {
                    LogUtils.d(e.toString());
                } finally {
                    // The bitmap decoded in onActivityResult is recycled once the upload finishes,
                    // whether it succeeded or not.
                    destoryBimap();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg);
                destoryBimap();
            }
        });
    }

    /**
     * Collects every field from all four steps, plus the device data and the checkCodeID, and
     * posts them to the create endpoint. On success it stores the session and credentials and
     * opens the main screen.
     */
    void register() {
        String pwd = editTextPwd.getText().toString();
        String tel = editTextPhone.getText().toString();
        String checkCode = editTextVerificationCode.getText().toString();
        String realName = editTextName.getText().toString();
        String cardNo = editTextCarID.getText().toString();
        String email = editTextEmail.getText().toString();
        final String deviceid = Application.getDeviceid();
        String deviceDescription = Application.getDeviceDescription();
        // These casts assume the Step 4 check already made sure both spinners hold real items.
        String province = ((ProvinceOrCityModel) spinnerProvince
                .getSelectedItem()).ID;
        String city = ((ProvinceOrCityModel) spinnerCity.getSelectedItem()).ID;
        // Joins the IDs with commas: indexOf is 0 only for the first entry, which the
        // duplicate-free list guarantees, so ["a","b","c"] becomes "a,b,c". With no photos the
        // parameter is an empty string.
        StringBuffer cardFileIDs = new StringBuffer();
        for (String img_id : photoIDList) {
            if (photoIDList.indexOf(img_id) != 0) {
                cardFileIDs.append(",");
            }
            cardFileIDs.append(img_id);
        }
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("pwd", pwd);
        params.addQueryStringParameter("tel", tel);
        params.addQueryStringParameter("checkCode", checkCode);
        params.addQueryStringParameter("checkCodeID", checkCodeID);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("realName", realName);
        params.addQueryStringParameter("cardNo", cardNo);
        params.addQueryStringParameter("cardFileIDs", cardFileIDs.toString());
        params.addQueryStringParameter("email", email);
        params.addQueryStringParameter("deviceid", deviceid);
        params.addQueryStringParameter("deviceDescription", deviceDescription);
        // deviceType is always sent as the literal "30".
        params.addQueryStringParameter("deviceType", "30");
        params.addQueryStringParameter("time", DateUtil.Now().getTime() + "");

        http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/Create"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        showLoadingStyle();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                String SessionID = jsonResult.getString("SessionID");
                                String UserID = jsonResult.getString("UserID");
                                String UserType = jsonResult.getString("UserType");
                                String ServerTime = jsonResult.getString("ServerTime");
                                String PaiMaiID = jsonResult.getString("PaiMaiID");
                                // org.json's isNull is true both for a missing key and for an
                                // explicit null, and either case falls back to 0.
                                int ShowCircleSeconds = jsonResult.isNull("ShowCircleSeconds") ? 0 : jsonResult.getInt("ShowCircleSeconds");

                                // Session and user data go into the shared Application state
                                // before the main screen starts, so that screen can read them.
                                Application.setSession(SessionID);
                                Application.setUserName(tel);
                                Application.setUserPwd(pwd);
                                Application.setUserID(UserID);
                                Application.setUserType(UserType);
                                Application.setDelta_T(ServerTime);
                                Application.setShowCircleSeconds(ShowCircleSeconds);
                                Application.setUserPaiMaiID(PaiMaiID);

                                // Deleting all stored users first leaves exactly one UserDBModel
                                // row, for the account just created.
                                getDB().deleteAll(UserDBModel.class);
                                UserDBModel userDB = new UserDBModel();
                                userDB.UserName = tel;
                                userDB.EmplID = UserID;
                                userDB.UserPwd = pwd;
                                getDB().save(userDB);

                                // The raw JSON reply and openType "register" are passed on to
                                // MainV3; ISLOGIN is set before it starts.
                                Intent it = new Intent(getApplicationContext(),
                                        MainV3.class);
                                it.putExtra("JsonData", responseInfo.result);
                                it.putExtra("openType", "register");
                                Application.ISLOGIN = true;
                                startActivity(it);
                                // Closes the registration screen so Back from the main screen does
                                // not return here.
                                onBackPressed();
                            } else {
                                MessageUtil.showShortToast(Register.this, jsonResult.getString("Message"));
                            }
                            // Runs after both the success path and the refusal path; a JSON
                            // exception skips it and goes to showErrorStyle.
                            hideAllStyle();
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
     * Handles both photo sources the same way: decode downscaled, save a copy named "upload_temp_"
     * plus the timestamp into the save directory, then upload that copy.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recycles any bitmap left from an earlier pick before photo is reused, whatever the
        // result.
        destoryBimap();
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            // Without external storage the captured photo is not processed and only a toast
            // appears.
            if (dir.hasSD()) {
                String fullName = null;
                // outPhoto was set in onPopCameraClick, or restored in onCreate after recreation,
                // and the camera app wrote the image there.
                photo = imageLoader.loadImageSync("file://" + outPhoto.getPath(), imageSize);
                if (photo != null) {
                    fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(),
                            "upload_temp_" + DateUtil.Now().getTime());
                    // The camera's own file is deleted once the resized copy has been attempted,
                    // whether or not saving succeeded.
                    FileUtil.deleteFileOrDir(outPhoto);// 删除临时图片
                    if (fullName != null) {
                        upload(dir.getSaveDir(fullName));
                    }
                }
            } else {
                MessageUtil.showShortToast(Register.this,
                        R.string.register_no_sdcar);
            }
        } else if (requestCode == PICTURE && resultCode == RESULT_OK
                && data != null) {
            // Any failure here is only logged, including a null cursor or a missing path column.
            try {
                //获得图片的uri
                Uri originalUri = data.getData();
                //要查询的列：图片路径
                String[] proj = {MediaStore.Images.Media.DATA};
                //获取游标
                Cursor cursor = managedQuery(originalUri, proj, null, null,
                        null);
                //获取图片路径所在列的索引
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //将光标移至开头
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String path = cursor.getString(column_index);

                // Only gallery results that resolve to a file path through the DATA column can be
                // loaded and uploaded.
                photo = imageLoader.loadImageSync("file://" + path, imageSize);
                if (photo != null) {
                    String fullName = BitmapUtil.SaveToSD(photo,
                            dir.getSaveDir(), "upload_temp_"
                                    + DateUtil.Now().getTime());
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
     * Recycles the shared photo bitmap and clears the field, so a second call, or a call before
     * any pick, does nothing.
     */
    private void destoryBimap() {
        if (photo != null) {
            final Bitmap bitmap = photo;
            if (!bitmap.isRecycled()) {
                bitmap.recycle(); // 回收图片所占的内存
                photo = null;
            }
        }
    }

    /**
     * Saves the camera target path, since the activity can be destroyed while the camera app is in
     * front and onCreate reads this key back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outPhoto != null) {
            outState.putString("outPhoto", outPhoto.getPath());
        }
    }

    /**
     * Every capture gets a new file named with a millisecond timestamp, so earlier captures are
     * never overwritten.
     */
    @Override
    public void onPopCameraClick() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        outPhoto = new File(dir.getSaveDir(), "upload_temp_"
                + DateUtil.Now().getTime() + ".jpg");
        // FileProvider only issues a URI when this authority matches a provider declared in the
        // manifest and the file lies in one of its configured paths.
        Uri uri = FileProvider.getUriForFile(this, "com.melteren.sellcars.fileprovider", outPhoto);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(camera, CAMERA);
    }

    /**
     * The gallery picker queries external images; its result is resolved to a file path in
     * onActivityResult.
     */
    @Override
    public void onPopPhotoClick() {
        Intent picture = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picture, PICTURE);
    }

    /**
     * The first tick is posted one second out, so the display counts down from 60; each entry into
     * Step 2 posts the runnable again.
     */
    private void startStep2Countdown() {
        CountDown = 60;
        btnAgin.setVisibility(View.GONE);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Shows each ProvinceOrCityModel by its Name in the textView1 of the given layouts, using one
     * layout for the closed spinner and another for the drop-down rows.
     */
    class SpinnerAdapter extends ArrayAdapter<ProvinceOrCityModel> {
        private int resourceId = -1;
        private int dropDownResourceId = -1;

        public SpinnerAdapter(Context context, int resource,
                              int dropDownResource, List<ProvinceOrCityModel> objects) {
            super(context, resource, dropDownResource, objects);
            this.resourceId = resource;
            this.dropDownResourceId = dropDownResource;
        }

        /**
         * A new LinearLayout is inflated on every call and convertView is ignored, so no rows are
         * recycled; the same applies to getDropDownView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceOrCityModel item = (ProvinceOrCityModel) this
                    .getItem(position);
            LinearLayout linearLayout = new LinearLayout(this.getContext());
            mInflater.inflate(resourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout
                    .findViewById(R.id.textView1);
            textView1.setText(item.Name);
            return linearLayout;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            ProvinceOrCityModel item = (ProvinceOrCityModel) this
                    .getItem(position);
            LinearLayout linearLayout = new LinearLayout(this.getContext());
            mInflater.inflate(dropDownResourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout
                    .findViewById(R.id.textView1);
            textView1.setText(item.Name);
            return linearLayout;
        }
    }
}
