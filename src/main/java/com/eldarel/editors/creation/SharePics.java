package com.eldarel.editors.creation;

import androidx.appcompat.app.AppCompatActivity;

public class SharePics extends AppCompatActivity {
}
