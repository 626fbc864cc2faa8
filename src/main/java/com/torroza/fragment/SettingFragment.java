/*
 * Shows the settings screen inside MainActivity and caches the inflated view across onCreateView
 * calls. init runs once; it stores the activity and looks up the update-profile and
 * change-password rows. Each view creation then hides both action bar titles.
 */
package com.torroza.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.Core.CoreFragment;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;

public class SettingFragment extends CoreFragment
{
    RelativeLayout updateprofileLL, change_passwordLL;
    RecyclerView recyclerView;

    TextView actbar_title, title_right;
    ImageView actbar_cartimg;

    private AlertDialog progressDialog;
    private View rootView;
    private Activity activity;
    private MainActivity mactivity;

    LoginData objUser;
    LinearLayout relnodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The cached view and the lookups from init are reused. A cached view is detached from its
        // old parent before it is returned.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            init(rootView);
        }
        else
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // These action bar views are shared with other fragments; ReviewFragment, for example,
        // shows title_right. So they are reset on every view creation.
        actbar_title = mactivity.findViewById(R.id.actBar_title);
        title_right = mactivity.findViewById(R.id.title_right);

        actbar_title.setText("Setting");

        actbar_title.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);

        return rootView;
    }



    private void init(View rootView)
    {
        activity = getActivity();
        // onCreateView uses mactivity after init returns. The cast requires the host activity to
        // be a MainActivity.
        mactivity = (MainActivity) getActivity();

        updateprofileLL = rootView.findViewById(R.id.updateprofileLL);
        change_passwordLL = rootView.findViewById(R.id.change_passwordLL);
    }


}
