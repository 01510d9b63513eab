package com.eldarel.editors.album;

import androidx.appcompat.app.AppCompatActivity;

public class SelectPic extends AppCompatActivity {
}
