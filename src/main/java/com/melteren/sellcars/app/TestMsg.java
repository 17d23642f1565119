/*
 * Registers two broadcast receivers, one for incoming hub messages and one for send status, and
 * wires two buttons to the app service. One button opens the connection and the other wraps the
 * typed text in a JSON envelope and sends it. Incoming JSON replaces the text of editText3, and
 * each status broadcast becomes a success or failure toast.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.receiver.OnGetMessageReceiver;
import com.melteren.sellcars.receiver.OnMessageStatusReceiver;

import helper.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import ui.UIActivity;

/**
 * Manual screen for connecting the app service to the message hub, sending a chat message
 * through it, toasting the delivery result and showing what the hub sends back.
 */
public class TestMsg extends UIActivity {


    Button button1, button2;
    EditText editText1, editText2, editText3, editText4;
    /**
     * Both receivers are created in onCreate. The incoming-message one is registered there once,
     * the status one in every onResume, and both are unregistered in onDestroy.
     */
    OnMessageStatusReceiver onMessageStatusReceiver = null;
    OnGetMessageReceiver onGetMessageReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);


        // What the hub sends to every client (this screen's own messages too) is shown in editText3.
        onGetMessageReceiver = new OnGetMessageReceiver() {
            @Override
            public void run(Context context, String Json) {
                editText3.setText(Json);
            }
        };
        registerReceiver(onGetMessageReceiver, new IntentFilter(OnGetMessageReceiver.Action));

        onMessageStatusReceiver = new OnMessageStatusReceiver() {
            @Override
            public void run(Context context, String MessageID, boolean MessageStatus) {
                if (MessageStatus)
                    MessageUtil.showSingletonToast(TestMsg.this, "发送成功");
                else
                    MessageUtil.showSingletonToast(TestMsg.this, "发送失败");
            }
        };

        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText3 = (EditText) findViewById(R.id.editText3);
        editText4 = (EditText) findViewById(R.id.editText4);

        button1 = (Button) findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connects the service to the message hub (the service picks the address itself).
                try {
                    getAppService().startConnection("", "");
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });


        button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // editText2 supplies the only variable content; every other envelope field is
                    // a fixed value.
                    String message = editText2.getText().toString();


                    JSONObject obj = new JSONObject();

                    // A JSONException here is only logged, and whatever fields were already put
                    // are still sent.
                    try {
                        obj.put("ConnectionId", "100001");
                        obj.put("UserName", "demo_user");
                        obj.put("Message", message);
                        obj.put("PaiMaiHuiID", "0001");
                        obj.put("DeviceType", "Android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(e.toString());
                    }

                    // getAppService comes from UIActivity; any exception from it or from
                    // sendMessage is logged by the outer catch.
                    getAppService().sendMessage(obj.toString());

                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Status toasts therefore start only from the first resume, not during onCreate.
        registerReceiver(onMessageStatusReceiver, new IntentFilter(OnMessageStatusReceiver.Action));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onMessageStatusReceiver);
        unregisterReceiver(onGetMessageReceiver);
    }

}
