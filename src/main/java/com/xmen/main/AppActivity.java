package com.xmen.main;

import com.norvira.Wondbase.BaseWondActivity;

/** The launcher activity, and the one WondSdk.DoRestartGame restarts by this name. */
public class AppActivity extends BaseWondActivity {
}
