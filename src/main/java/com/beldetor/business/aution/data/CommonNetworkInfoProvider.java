/*
 * Builds the CommonNetworksInfo that describes the current user, device and app. Account, session
 * and group fields are filled only when an account is present. The device number is computed on
 * the first call and then reused from the static field for the rest of the process.
 */
package com.beldetor.business.aution.data;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.entity.common.CommonNetworksInfo;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.AppInfoUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.UUID;

public final class CommonNetworkInfoProvider {
    /**
     * Stays empty until the first buildNetworkInfo call, which fills it for every later call.
     */
    public static String deviceUuid = "";

    public static CommonNetworksInfo buildNetworkInfo(Context context) {
        CommonNetworksInfo info = new CommonNetworksInfo();
        CWAccount account = AccountUtils.getCurrentAccount(context);
        if (account != null) {
            info.setLoginUserID(CommonUtils.toSafeString(account.getUserID()));
            info.setSessionId(CommonUtils.toSafeString(account.getSessionID()));
            info.setRequestGroupID(CommonUtils.toSafeString(AccountUtils.getDealerInstitutionId(context)));
        }
        info.setClientIP(AppInfoUtils.getIpAddress(context));
        info.setRequestSource("3");
        //end device number
        if (!CommonUtils.isNotEmpty(deviceUuid)) {
            // The high 64 bits of the UUID are the ANDROID_ID string hash, sign-extended from int
            // to long.
            long m_szDevIDShort = CommonUtils.toSafeString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode();
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            long i = 0;
            // Without a telephony service, i stays 0. A null device id is hashed as an empty
            // string.
            if (telManager != null) {
                String deviceId = telManager.getDeviceId();
                i = (deviceId != null ? deviceId : "").hashCode();
                // The shift moves the hash into the upper 32 bits, so the low 32 bits of the UUID
                // are always zero; a hash of 1 gives 0x0000000100000000.
                i = i << 32;
            }
            UUID deviceUuid = new UUID(m_szDevIDShort, i);

            // The local UUID shadows the static field, so the class name is needed to store the
            // cached string.
            CommonNetworkInfoProvider.deviceUuid = deviceUuid.toString();
        }
        info.setEndDeviceNumber(deviceUuid);
        info.setCityName("");
        info.setBundleID(context.getPackageName());
        info.setClientInstitutionID(CommonUtils.toSafeString(AccountUtils.getDealerInstitutionId(context)));
        return info;
    }

}
