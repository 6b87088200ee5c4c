package com.zw.fykt.picturerepair.fragment;

import androidx.fragment.app.Fragment;

/**
 * Made by HomeActivity with its other pages but shown by no tab: the templates show in
 * bbphotoalbum's MainVideoFragment and in VideoPhotoChangeActivity.
 */
public class VideoPhotoChangeFragment extends Fragment {
}
