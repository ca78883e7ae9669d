/*
 * Converts category data between network DTOs, persistence entities and the repository's
 * CategoryModel. A DTO can become a list-scoped spot entity, a stored category entity or a model
 * directly. An entity loaded together with its image entities becomes a model through the shared
 * entity-to-model function.
 */
@file:JvmName("CategoryModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore

import java.time.OffsetDateTime

/**
 * The first field is built by createCombinedId from pageId, listId and the category id; pageId may
 * be null.
 */
fun CategoryDto.toCategorySpot(pageId: String?, listId: String): SpotCategoryEntity =
        SpotCategoryEntity(
                createCombinedId(pageId, listId, id),
                pageId,
                listId,
                id,
                slug,
                title,
                seriesCount,
                presentationUrl
        )

fun CategoryDto.toCategoryModel(): CategoryModel =
        CategoryModel(
                id,
                slug,
                title,
                imageAssets.map { it.toImageAssetModel() },
                presentationUrl
        )

/**
 * Stamps each entity with OffsetDateTime.now(), and carries over no image assets.
 */
fun CategoryDto.toEntity(): CategoryEntity =
        CategoryEntity(
                id,
                slug,
                parentSlug,
                title,
                seriesCount,
                OffsetDateTime.now(),
                presentationUrl
        )

fun CategoryWithMore.toCategoryModel(): CategoryModel =
        entity.toCategoryModel(imageEntities)

/**
 * Images come from the separate iterable, not the entity; an empty iterable yields a model with no
 * images.
 */
fun CategoryEntity.toCategoryModel(imageAssets: Iterable<ImageAssetEntity>): CategoryModel =
        CategoryModel(
                id,
                slug,
                title,
                imageAssets.map { it.toImageAssetModel() },
                presentationUrl
        )
