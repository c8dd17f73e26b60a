/*
 * Checked-change listener whose kind picks both the branch and the type the owner is cast to. Kind
 * 0 treats the owner as MultiModeSettingDialog and sets isAnti. Other kinds treat it as
 * SettingFragV2 and restart its service job. A mismatched owner throws ClassCastException.
 */
package app.action.ui;

import android.widget.CompoundButton;
import androidx.lifecycle.LifecycleOwner;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import app.scenario.ClickTiming;
import app.util.MiscUtils;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final LifecycleOwner owner;

    public SettingToggleListener(LifecycleOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Cancels any previous inputHelper job before launching the next one on the fragment's
     * lifecycle scope, so the field holds only the job for the latest toggle.
     */
    private void restartService(boolean isChecked) {
        SettingFragV2 cry = (SettingFragV2) this.owner;
        Job finish = cry.inputHelper;
        if (finish != null) {
            finish.cancel(null);
        }
        cry.inputHelper = BuildersKt.launch(MiscUtils.getLifecycleScope(cry), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SettingFragV2.ServiceRestartJob(isChecked, cry, null));
    }

    /**
     * Changes the held ClickTiming in place and sets no new value on timingInfo; a null value
     * would throw NullPointerException.
     */
    private void applyAntiMode(boolean isChecked) {
        ((ClickTiming) ((MultiModeSettingDialog) this.owner).timingInfo.getValue()).isAnti = isChecked;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                applyAntiMode(isChecked);
                return;
            default:
                restartService(isChecked);
        }
    }
}
