/*
 * Provides sample consent state for previews and tests, with three entries covering the locked,
 * default-enabled and unchecked cases.
 */
package dk.dr.radio.ui.consent.ui

import dk.dr.radio.resource.string
import dk.dr.radio.ui.consent.model.ConsentItem
import dk.dr.radio.ui.consent.model.ConsentScreenUiState

/**
 * Entry "1" is checked and disabled, so it shows as always on; entry "2" is checked and keeps
 * enabled at its default of true; entry "3" starts unchecked. Texts are plain strings wrapped as
 * TextResource, so they skip string resources and show the same in every locale.
 */
val mockDialogUiState = ConsentScreenUiState(
    listOf(
        ConsentItem(
            id = "1",
            name = string("Nødvendige"),
            description = string("Sørger for, at DR LYD bliver vist korrekt ved at aktivere nogle grundlæggende funktioner. Dette er tekniske cookies, og appen fungerer ikke ordentligt uden disse."),
            checked = true,
            enabled = false
        ),
        ConsentItem(
            id = "2",
            name = string("Præferencer"),
            description = string("Bruges til at justere den måde DR LYD ser ud eller opfører sig på for dig personligt. Disse cookies giver mulighed til at huske din adfærd, hvilket igen gør det muligt at vise personaliseret indhold og give en målrettet og personlig brugeroplevelse."),
            checked = true,
        ),
        ConsentItem(
            id = "3",
            name = string("Statistik"),
            description = string("Indsamler og rapporterer oplysninger om brug af DR LYD til internt brug. Statistik-cookies hjælper os med at forstå, hvordan brugerne interagerer med appen, og indgår i analyser, der bidrager til at forbedre indhold og brugeroplevelser. "),
            checked = false
        )
    )
)
