package com.pelrevia.videomeeting.business.msg.bean

//用post方法获得列表所传递的数据的类
data class PostGetList(var session:String, var pageSize:String, var pageNumber:String) {

}
