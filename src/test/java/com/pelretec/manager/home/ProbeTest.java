package com.pelretec.manager.home;

import android.app.Activity;
import android.content.Intent;

import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.RecordedCall;
import static org.robolectric.Shadows.shadowOf;

public class ProbeTest extends AppTestBase {
    @Test
    public void probe() {
        Intent home = logIn();
        Activity a = Robolectric.buildActivity(ManageHomeActivity_.class, home).setup().get();
        settle();
        for (RecordedCall c : server.calls()) System.out.println("CALL " + c.getPath() + " " + c.getBody());
        System.out.println("TOAST " + toast());
        a.findViewById(R.id.rb_managmine).performClick();
        settle();
        for (RecordedCall c : server.calls()) System.out.println("CALL2 " + c.getPath() + " " + c.getBody());
        System.out.println("NAME " + ((android.widget.TextView) a.findViewById(R.id.tv_name)).getText());
        click(a, R.id.change_jxs);
        System.out.println("POP " + org.robolectric.shadows.ShadowPopupWindow.class);
        for (int id : new int[]{R.id.rb_managorder, R.id.rb_managhome, R.id.rb_report, R.id.rb_work}) {
            a.findViewById(id).performClick();
            settle();
            System.out.println("TAB " + server.calls().get(server.calls().size()-1).getPath() + " " + toast());
        }
        click(a, R.id.item_jiehuo);
        System.out.println("NEXT " + shadowOf(a).getNextStartedActivity());
        click(a, R.id.tv_tuidan_list);
        System.out.println("CHECKED " + ((android.widget.RadioGroup) a.findViewById(R.id.rg_content_bottom)).getCheckedRadioButtonId() + " " + R.id.rb_managorder);
        System.out.println("SERVICE " + shadowOf(a.getApplication()).getNextStartedService());
    }
}
