package com.eldarel.editors.creation;

import androidx.appcompat.app.AppCompatActivity;

public class SavedPics extends AppCompatActivity {
}
