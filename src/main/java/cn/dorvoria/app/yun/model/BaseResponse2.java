package cn.dorvoria.app.yun.model;

public class BaseResponse2 {
}
