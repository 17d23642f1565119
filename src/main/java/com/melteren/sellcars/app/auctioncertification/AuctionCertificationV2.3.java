package com.melteren.sellcars.app.auctioncertification;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ScaleImageActivity;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import helper.DateUtil;
import helper.StringUtil;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener, TakePhotoPop.OnPopClickListener
{
	private static boolean JustReadb = false;
	private static boolean JustReadz = false;
	private static boolean IS_SHOW_FINISH = true;
	private BaseInfo base;

	List<ProvinceOrCityModel> provinceAdaLists = null;
	ProvinceOrCityModel selectedCityModels  = null;
	
	/**
	 * Holds one attachment: FileID builds the image URL and ID is passed to the delete call.
	 */
	class ImageF{
		public ImageF(){}
		String FileID;
		String OssFileID;
		String ID;
		public ImageF(String fileID,String iD,String OssFileID) {
			super();
			this.FileID = fileID;
			this.ID = iD;
			this.OssFileID = OssFileID;
		}
		public ImageF(String fileID) {
			super();
			this.FileID = fileID;
		}
	}
     
    private void GetBaseUserInfo()
    {
    	HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
    	
		try
		{
			// An encoding failure here is only logged and the request is still sent, possibly
			// missing some parameters.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(),"UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
		}
		catch(Exception e)
		{
			Log.e("getbaseU 1", e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetBaseUserInfo"), params, new RequestCallBack<String>()
		{
			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.d("------baseUserInfo---------",responseInfo.result);
				Log.d("------baseUserInfo---------","a");
				try
				{
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if(jsonResult.getBoolean("Succeed")){
						JSONObject obj =jsonResult.getJSONObject("Data");
						
						String MingChengHuoXingMing = obj.getString("MingChengHuoXingMing");
						String ShenFenZhengHaoMa = obj.getString("ShenFenZhengHaoMa");
						String ExpireDate = obj.getString("ExpireDate");
						String YouXiang = obj.getString("YouXiang");
						String XianJuProv = obj.getString("XianJuProv");
						String XianJuCity = obj.getString("XianJuCity");
						String Tel     = obj.getString("Tel");
						String PaiMaiID = obj.getString("PaiMaiID");
						boolean JustRead = obj.getBoolean("JustRead");
						JustReadb = JustRead;
						
						// The finish control is hidden only when both static flags are true;
						// JustReadz is set elsewhere, so the result depends on which response
						// arrived first. Being static, both flags outlive this activity instance.
						if(JustReadb&&JustReadz)
						{
							IS_SHOW_FINISH = false;
							Log.e("justread b1","b:"+JustReadb+";z:"+JustReadz+";j:"+JustRead+";All:"+IS_SHOW_FINISH);
							setFinishVisble();
						}
						else
						{
							IS_SHOW_FINISH = true;
							Log.e("justread b2","b:"+JustReadb+";z:"+JustReadz+";j:"+JustRead+";All:"+IS_SHOW_FINISH);
							setFinishVisble();
						}
						
						base.setJustRead(JustRead);
						
						
						Log.d("------baseUserInfo---------","b"+XianJuProv);
						// XianJuProv was first read as a string for logging, but here it must be a
						// JSON object with ID and Name, or the rest of the parsing is skipped.
						JSONObject JXianJuProv = obj.getJSONObject("XianJuProv");
						
						String provID =JXianJuProv.getString("ID");
						JXianJuProv.getString("Name");
						
						JSONArray provinceArr = obj.getJSONArray("AllProv");
						// The province list is built and the adapter set only on the first
						// successful response; later calls reuse the same list even if AllProv
						// changed.
						if (provinceAdaLists == null) 
						{
							provinceAdaLists = new ArrayList<ProvinceOrCityModel>();
							for (int i = 0; i < provinceArr.length(); i++) 
							{
								JSONObject objProvice = provinceArr.getJSONObject(i);
								String p_ID = objProvice.getString("ID");
								String p_Name = objProvice.getString("Name");
								ProvinceOrCityModel pro = new ProvinceOrCityModel(p_ID, p_Name);
								provinceAdaLists.add(pro);
							}
							setProvinceAdapters();
						}

						// Every matching row is selected, so with duplicate IDs the last match
						// wins. If none matches, the spinner keeps its current selection.
						for(int i=0,len=base.spnAdapter_1.getCount();i<len;i++)
						{
							if(provID.equalsIgnoreCase(((ProvinceOrCityModel)base.spnAdapter_1.getItem(i)).ID))
							{
								base.spn_suozaidi_1.setSelection(i);
							}
						}

						
						Log.d("------baseUserInfo---------","c"+XianJuCity);
						JSONObject JXianJuCity = obj.getJSONObject("XianJuCity");
						String CID = JXianJuCity.getString("ID");
						String CName = JXianJuCity.getString("Name");
						// The city is only stored here, not shown; it is expected to be applied
						// once the city list for the selected province is loaded.
						selectedCityModels = new ProvinceOrCityModel(CID, CName);
						
						JSONArray ShenFenZhengPicture = obj.getJSONArray("Shefengzheng");

						if(!StringUtil.isEmpty(MingChengHuoXingMing))
						{
							base.edt_zhenshixingming.setText(MingChengHuoXingMing);
						}
						if(!StringUtil.isEmpty(ShenFenZhengHaoMa))
						{
							base.edt_shenfenzhenghaoma.setText(ShenFenZhengHaoMa);
						}
						if(!StringUtil.isEmpty(YouXiang))
						{
							base.edt_youxiang.setText(YouXiang);
						}
						if(!StringUtil.isEmpty(ExpireDate))
						{
							// ExpireDate is taken as a wrapped millisecond count: the first 6
							// characters and the last 2 are dropped and the rest parsed as a long,
							// so "/Date(1500000000000)/" gives 1500000000000. A shorter or
							// differently shaped string throws, and the outer catch then shows the
							// error style.
							Date date= new Date(Long.valueOf(ExpireDate.substring(6, ExpireDate.length()-2)));
							base.btn_shenfenzhengyouxiaoqi.setText(DateUtil.DateToString(date, "yyyy-MM-dd"));
							base.btn_shenfenzhengyouxiaoqi.setTag(date);
						}
						
						if(!StringUtil.isEmpty(Tel))
						{
							base.txt_dianhuahaoma.setText(Tel);//设置电话号码
						}
						if(!StringUtil.isEmpty(PaiMaiID))
						{ 
							base.txt_paimaiID.setText(PaiMaiID);
						}
						// Old thumbnails are cleared before the server's pictures are added so a
						// repeated load does not show them twice. photoIDList is not cleared, so
						// the contains check below is what stops duplicate entries.
						base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.removeAllViews();
						
						Log.d("------baseUserInfo---------","d");
						if(ShenFenZhengPicture.length()>0)
						{
							for (int i = 0; i < ShenFenZhengPicture.length(); i++)
							{
								String d5 = ShenFenZhengPicture.getString(i);
								Log.e("data",d5);
								// Each array entry is read as a string and parsed again, so the
								// entries are expected to be JSON text rather than nested objects.
								JSONObject jsonData = new JSONObject(d5);
								final String ID = jsonData.getString("ID");
								String FileID = jsonData.getString("FileID");
								
								// OssFileID stays null for pictures that come from the server.
								// ImageF does not override equals, so contains and remove compare
								// by reference and never match a fresh ImageF.
								final ImageF imgf = new ImageF(FileID,ID,null);
								
								String url = HttpUrl.getFullUrl("HttpService/ShowImage", null)+"/"+FileID;
								Log.d("imageurl 570",url);
								final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);

								ImageView imageView1 		= (ImageView) view.findViewById(R.id.imageView1);
								TextView view1 				= (TextView) view.findViewById(R.id.textView1);
								LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
								LinearLayout linearLayoutClose  = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
								Button button1 = (Button) view.findViewById(R.id.button1);

								imageLoader.displayImage(url, imageView1, options);
								base.shenfenzhengfuyinjianhuozhaopian.linearLayoutShowUpload.setVisibility(View.VISIBLE);
								base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.addView(view);

								linearLayoutShadow.setVisibility(View.GONE);
								linearLayoutClose.setVisibility(View.VISIBLE);
								
								// In read-only mode the close overlay is hidden so uploaded
								// pictures cannot be removed.
								if(JustRead)
								{
									linearLayoutClose.setVisibility(View.GONE);
								}
								else
								{
									linearLayoutClose.setVisibility(View.VISIBLE);
								}

								imageView1.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										Map<String, String> parm = new HashMap<String, String>();
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm)+"/"+imgf.FileID;
										Log.d("imageurl 593",url);
										Intent it = new Intent(AuctionCertificationV2.this, ScaleImageActivity.class);
										it.putExtra("url", url);
										it.putExtra("name", getString(R.string.register_preview));
										startActivity(it);
									}
								});

								button1.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										delZiLiaoAttach(imgf.ID, new IFunction()
										{
											@Override
											public void Function()
											{
												// The view and list entry are removed only in the
												// callback, after the server has deleted the
												// attachment, so a failed delete leaves the picture
												// shown.
												base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.removeView(view);
												base.shenfenzhengfuyinjianhuozhaopian.photoIDList.remove(imgf);
												
												if(base.shenfenzhengfuyinjianhuozhaopian.photoIDList.size()==0)
												{
													base.shenfenzhengfuyinjianhuozhaopian.linearLayoutShowUpload.setVisibility(View.GONE);
												}
											}
										});
									}
								});
								
								if(!base.shenfenzhengfuyinjianhuozhaopian.photoIDList.contains(imgf))
								{
									base.shenfenzhengfuyinjianhuozhaopian.photoIDList.add(imgf);
								}
							}
						}
						
						// Form data is shown only when editing is allowed; read-only mode leaves
						// base.showData uncalled.
						if(!JustRead)
						{
							base.showData();
						}
					}
					else
					{
						showErrorStyle();
						Application.MessageRestart(AuctionCertificationV2.this, jsonResult.getString("Message"));
					}
				}
				catch(Exception e)
				{
					showErrorStyle();
					Log.e("getbaseuserifon", e.toString());
				}
				// Runs after both the success path and a parse failure, so the loading or error
				// style is cleared either way.
				hideAllStyle();
			}

			@Override
			public void onStart()
			{
				showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorStyle();
				Log.e("getbase f",error.toString());
				// On network failure the error style is shown and showData2 runs, so the screen is
				// still filled without server data.
				showData2();
			}
		});
    }

}
