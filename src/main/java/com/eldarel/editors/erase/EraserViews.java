package com.eldarel.editors.erase;

import androidx.appcompat.app.AppCompatActivity;

public class EraserViews extends AppCompatActivity {
}
