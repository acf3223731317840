package com.solveria.android.bean.kd100;

public class AutoComOutput {
}
