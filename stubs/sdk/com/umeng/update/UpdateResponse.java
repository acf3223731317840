// Stand-in for Umeng update: the description of an available update (the stand-in never has one).
package com.umeng.update;

public class UpdateResponse {
}
