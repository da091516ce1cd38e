package com.pelrevia.videomeeting.business.msg
