package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import androidx.appcompat.app.AppCompatActivity;

public class SelectOption extends AppCompatActivity {
}
