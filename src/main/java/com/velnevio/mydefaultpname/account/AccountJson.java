/*
 * Serializable holder for a list of AccountQuestion entries; Lombok @Data generates its accessors.
 */
package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A class representing a JSON array of account questions.
 *
 */
@Data
public class AccountJson implements Serializable {
	private List<AccountQuestion> questions;
}
