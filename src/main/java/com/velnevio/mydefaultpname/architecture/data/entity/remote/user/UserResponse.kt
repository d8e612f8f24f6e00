package com.velnevio.mydefaultpname.architecture.data.entity.remote.user

import app.user.model.User

/**
 * One page of the user list as the REST API returns it.
 */
data class UserResponse(
    val data: List<User>
)
