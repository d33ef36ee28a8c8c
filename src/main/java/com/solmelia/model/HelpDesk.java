/*
 * Serializable question-and-answer record with sent and reply dates; read starts as true.
 */
package com.solmelia.model;

import java.io.Serializable;

public class HelpDesk implements Serializable {
	public String question;
	public String answer;
	public String sentDate;
	public String replyDate;
	public boolean read = true;
}
