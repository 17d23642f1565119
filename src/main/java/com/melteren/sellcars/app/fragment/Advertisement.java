package com.melteren.sellcars.app.fragment;

import ui.UIFragment;

//我要放广告
public class Advertisement extends UIFragment {
}
