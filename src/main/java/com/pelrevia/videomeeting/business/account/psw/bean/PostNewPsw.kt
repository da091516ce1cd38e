/*
 * Request body carrying the session, the new password twice and the old password.
 */
package com.pelrevia.videomeeting.business.account.psw.bean

data class PostNewPsw (
    var session: String,
    var passwordNew1:String,
    var passwordNew2:String,
    var passwordOld:String
)
