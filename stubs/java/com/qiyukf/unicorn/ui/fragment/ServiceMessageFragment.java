// Stand-in for Qiyu's chat screen fragment (not served). No service desk is reached here, so it
// shows nothing.
package com.qiyukf.unicorn.ui.fragment;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {
}
