/*
 * Empty JCommonService subclass through which the JPush SDK runs its service.
 */
package com.pelrevia.videomeeting.push

import cn.jpush.android.service.JCommonService

class JpushMyService : JCommonService()
