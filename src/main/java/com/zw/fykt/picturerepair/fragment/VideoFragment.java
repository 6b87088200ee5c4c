package com.zw.fykt.picturerepair.fragment;

import androidx.fragment.app.Fragment;

/**
 * Made by HomeActivity with its other pages but shown by no tab: the video tab is
 * bbphotoalbum's MainVideoFragment.
 */
public class VideoFragment extends Fragment {
}
