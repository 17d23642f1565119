package com.melteren.sellcars.app;

/**
 * 我的喜好 - editor opened by the "配置" button of the preference screens (PreferenceShow,
 * PreferenceShowV2). It is the preference editor of Preference (years, price range, vehicle types
 * and brands, saved with HttpService/SavePianHaoSheZhi); the showing screens reload their tags in
 * onResume, so the saved choice appears as soon as the editor closes.
 */
public class PreferenceV2 extends Preference {
}
