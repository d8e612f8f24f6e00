/*
 * Builds an account template and fills its presentation and account placeholders with the given
 * values.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountTemplate;

public final class PresentationTemplate extends AccountTemplate {

    public PresentationTemplate(AccountDetails accountDetails, Presentation presentation, String baseUrl) {
        super(accountDetails, baseUrl);

        // If a presentation is provided, use its data
        if (presentation != null) {
            replacePlaceholder("@@@@HARVESTERID@@@@", presentation.getHarvesterId());
            replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.getId());
        }

        // Fill in the account placeholders
        replacePlaceholder("@@@@LASTNAME@@@@", accountDetails.getAccountLastName());
        // The account placeholders are always filled, after the superclass constructor has run
        // with the same details and base URL.
        replacePlaceholder("@@@@FIRSTNAME@@@@", accountDetails.getAccountFirstName());
        replacePlaceholder("@@@@LEVEL@@@@",  accountDetails.getAccountAccessLevel());
        replacePlaceholder("@@@@PROFILEEMAIL@@@@", accountDetails.getAccountEmail());
        replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", accountDetails.getAccountAssocID());
        replacePlaceholder("@@@@ACCOUNTREGID@@@@", accountDetails.getAccountRegID());


    }
}
